package appupdate

typealias AppUpdateFeature = domain.StatusMessage
