/*
 * Renders appointment composables with the Compose test rule under Robolectric. Each composable is
 * reached through its INSTANCE and invoked as content. The tests check visible text and layout:
 * the no-results screen under its toolbar, the OK and Cancel labels, and the summary toolbar's
 * height.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentViewsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun bookableTimesShowsMassageToolbarAndNoResultsFillingScreen() {
        rule.setContent { AppointmentBookableTimesNoResultsScreen.INSTANCE.invoke() }
        rule.onNodeWithText("Massage").assertExists()
        // The empty view fills the screen below the 56dp toolbar, its text centred there.
        val screen = rule.onRoot().getBoundsInRoot()
        val text = rule.onNodeWithText("No results found").getBoundsInRoot()
        // The text's vertical centre should sit halfway between the toolbar's bottom edge and the
        // screen bottom, within 1dp. For example, on a 640dp screen that is (640 + 56) / 2 =
        // 348dp.
        assertEquals(((screen.bottom + 56.dp) / 2).value, ((text.top + text.bottom) / 2).value, 1f)
        // Horizontally the text is centred on the full width, so its centre is half the screen's
        // right edge.
        assertEquals((screen.right / 2).value, ((text.left + text.right) / 2).value, 1f)
    }

    @Test
    fun okAndCancelLabels() {
        rule.setContent {
            // The Column stacks both labels so that each one can be found by its text.
            Column {
                AppointmentConfirmationOkLabel.INSTANCE.invoke()
                AppointmentServiceCancelLabel.INSTANCE.invoke()
            }
        }
        rule.onNodeWithText("OK").assertExists()
        rule.onNodeWithText("Cancel").assertExists()
    }

    @Test
    fun summaryToolbarIsAnAppBar() {
        rule.setContent { AppointmentSummaryToolbar.INSTANCE.invoke() }
        // The root wraps only the toolbar, so its height is the toolbar's 56dp.
        rule.onRoot().assertHeightIsEqualTo(56.dp)
    }
}
