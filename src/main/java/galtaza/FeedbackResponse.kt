package galtaza

import app.network.entity.GaltaZaResponse

typealias FeedbackResponse = List<GaltaZaResponse>
