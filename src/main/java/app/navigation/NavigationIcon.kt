package app.navigation

/**
 * Icon of the app's navigation view.
 * @param action the event that will be performed when user click on icon
 * @param resource the icon resource to show in the navigation view
 * @param testId the test id for UI testing
 * @param color the tint color of the navigation icon
 */

data class NavigationIcon(
    val testId: String,
    val resource: Int,
    val color: Int,
    val action: () -> Unit
)
