/*
 * A UseCase that holds a PopupHolder and declares no members of its own.
 */
package ui.popup

import app.popup.PopupHolder
import usecase.UseCase

class PopupPresenter(private val popupHolder: PopupHolder) : UseCase
