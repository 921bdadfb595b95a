/*
 * Renders a static, scrollable gallery of the app's custom UI components, with a heading above
 * each so its styles and states can be compared side by side. One composable lambda, held in an
 * object, builds an outer scrolling Column that contains two tinted section Columns. Every
 * component gets hard-coded literals and empty callbacks. The screen therefore shows the same
 * output on every composition and does not react to taps or typing.
 */
package app.tech.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.ui2.ButtonSize
import components.ButtonStyle
import components.CustomButton
import components.CustomCheckBox
import components.CustomDropdown
import components.CustomIcon
import components.CustomListBoxItem
import components.CustomMarketButton
import components.CustomMenuButton
import components.CustomRadioButton
import components.CustomServer
import components.CustomServerDropDown
import app.ui2.CustomTextField
import app.ui2.UiState
import app.ui2.CustomToggle
import components.MenuButtonIcon
import components.ServerBadge
import components.ServerDetails
import app.ui2.ToggleIcon
import app.ui2.ToggleShape
import app.ui2.ToggleSize
import com.vpnapp.R
import app.state.StateWrapper
import theme.HeadingTextStyle
import theme.ScreenSpacing
import theme.SectionSpacing
import theme.SubheadingTextStyle

internal object TechScreenSingletons {
    // Showcase of the custom design-system components, split into a "Molecule" and a "Components" section.
    val content: @Composable (StateWrapper<TechState>, (String) -> Unit) -> Unit = { state, eventHandler ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .background(colorResource(R.color.screen_background)),
            verticalArrangement = Arrangement.spacedBy(ScreenSpacing),
        ) {
            // Modifier order matters here. The background is applied before the vertical padding,
            // so the section colour also fills the padded strip above and below the children. The
            // outer spacedBy(ScreenSpacing) leaves gaps of screen background between this section
            // and the next one.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.section_background))
                    .padding(vertical = ScreenSpacing),
                verticalArrangement = Arrangement.spacedBy(SectionSpacing),
            ) {
                Text("Molecule", style = HeadingTextStyle)
                Text("Custom Switch / Radio / Check", style = SubheadingTextStyle)
                // The Row is needed to put the checkbox and radio button side by side. Their
                // checked and selected flags are fixed to true, and their onClick lambdas are
                // empty, so both always render in the selected look.
                Row(horizontalArrangement = Arrangement.spacedBy(ScreenSpacing)) {
                    CustomCheckBox(checked = true, onClick = {})
                    CustomRadioButton(selected = true, onClick = {})
                }
                Text("Custom Icon", style = SubheadingTextStyle)
                CustomIcon(icon = R.drawable.ic_placeholder)
                Text("Custom Text Field", style = SubheadingTextStyle)
                // The three text fields are identical except for value and uiState. This lets the
                // Default, Filled and Error visuals be compared directly. Because onValueChange
                // discards the input and value is a literal, typed characters never appear. Email
                // keyboard with a Next action only affects the soft keyboard that opens.
                CustomTextField(
                    value = "Default state",
                    hint = "Hint",
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                    onValueChange = {},
                    uiState = UiState.Default,
                )
                CustomTextField(
                    value = "Filled State",
                    hint = "Hint",
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                    onValueChange = {},
                    uiState = UiState.Filled,
                )
                // UiState.Error carries a string resource id rather than text. The error message
                // therefore comes from R.string.text_field_error, while value stays the literal
                // shown.
                CustomTextField(
                    value = "Error State",
                    hint = "Hint",
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                    onValueChange = {},
                    uiState = UiState.Error(R.string.text_field_error),
                )
                Text("Custom Button", style = SubheadingTextStyle)
                // The buttons below differ only in their ButtonStyle and label. Each one uses
                // ButtonSize.LARGE, the same start and end icons, and a no-op click. Adding a new
                // ButtonStyle to the gallery means copying one block and changing those two
                // arguments.
                CustomButton(
                    "",
                    "Green Button",
                    style = ButtonStyle.Green,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
                CustomButton(
                    "",
                    "Red Button",
                    style = ButtonStyle.Red,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
                CustomButton(
                    "",
                    "Grey Button",
                    style = ButtonStyle.Grey,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
                CustomButton(
                    "",
                    "White Button",
                    style = ButtonStyle.White,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
                CustomButton(
                    "",
                    "GreenStroke Button",
                    style = ButtonStyle.GreenStroke,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
                CustomButton(
                    "",
                    "RedStroke Button",
                    style = ButtonStyle.RedStroke,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
                CustomButton(
                    "",
                    "Text Button",
                    style = ButtonStyle.Text,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
                CustomButton(
                    "",
                    "Social Button",
                    style = ButtonStyle.Social,
                    size = ButtonSize.LARGE,
                    icon = R.drawable.ic_placeholder,
                    endIcon = R.drawable.ic_button_end,
                    onClick = {},
                )
            }
            // Second section, built with the same modifier chain as the first so both sections
            // share width, colour and padding. It shows composite components such as dropdowns,
            // list items, tabs, server rows and menu entries.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.section_background))
                    .padding(vertical = ScreenSpacing),
                verticalArrangement = Arrangement.spacedBy(SectionSpacing),
            ) {
                Text("Components", style = HeadingTextStyle)
                Text("Drop down", style = SubheadingTextStyle)
                CustomDropdown(text = "Dropdown", enabled = true, onClick = {})
                Text("List Box", style = SubheadingTextStyle)
                CustomListBoxItem(text = "Item Name", onClick = {})
                Text("Custom Tab", style = SubheadingTextStyle)
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Modifier.weight is only available in RowScope, so these toggles must stay
                    // inside this Row. With weight 1f on each, the two toggles split the row width
                    // equally: for example, 360dp of width gives 180dp each. The pair shows the
                    // unchecked and checked states of the same CIRCLE/LARGE configuration.
                    CustomToggle(
                        Modifier.weight(1f),
                        "Toggle",
                        checked = false,
                        shape = ToggleShape.CIRCLE,
                        size = ToggleSize.LARGE,
                        startIcon = ToggleIcon(R.drawable.ic_toggle, R.color.toggle_tint),
                    )
                    CustomToggle(
                        Modifier.weight(1f),
                        "Toggle",
                        checked = true,
                        shape = ToggleShape.CIRCLE,
                        size = ToggleSize.LARGE,
                        startIcon = ToggleIcon(R.drawable.ic_toggle, R.color.toggle_tint),
                    )
                }
                Text("Custom Server Drop Down", style = SubheadingTextStyle)
                // ServerDetails() is built with its default arguments, so the details portion
                // shows whatever those defaults produce. The name, description and flag are
                // literal strings passed straight through.
                CustomServerDropDown(
                    details = ServerDetails(),
                    name = "Name Country",
                    description = "Some description",
                    flag = "flag_ge",
                    onClick = {},
                )
                Text("Custom Server", style = SubheadingTextStyle)
                // CustomServer takes a ServerBadge built from a string, a drawable and a colour
                // resource, plus a separate server icon. Compared with the dropdown variant above,
                // it shows a badge and an icon instead of a description.
                CustomServer(
                    details = ServerDetails(),
                    name = "Name Country",
                    badge = ServerBadge("", R.drawable.ic_placeholder, R.color.server_badge),
                    icon = R.drawable.ic_server,
                    flag = "flag_ge",
                    onClick = {},
                )
                Text("Custom Market Button", style = SubheadingTextStyle)
                CustomMarketButton(
                    name = "Market Name",
                    icon = R.drawable.ic_placeholder,
                    onClick = {},
                )
                Text("Custom Menu Button", style = SubheadingTextStyle)
                // The fillMaxWidth modifier is passed positionally as the first argument, so this
                // menu button spans the section's full width. The icon and its tint come as
                // resource ids wrapped in MenuButtonIcon.
                CustomMenuButton(
                    Modifier.fillMaxWidth(),
                    "Custom Menu Button",
                    icon = MenuButtonIcon(R.drawable.ic_menu, R.color.menu_icon_tint),
                    onClick = {},
                )
            }
        }
    }
}
