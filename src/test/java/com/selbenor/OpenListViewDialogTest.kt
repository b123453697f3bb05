/*
 * Robolectric tests of OpenListViewDialog, run against a started ExampleActivity. Each test opens
 * a list through showList, idles the main looper, then checks the latest AlertBox's views, row
 * view holders, drawables and window attributes. A recording listener collects taps into picks, so
 * assertions can check both what was reported and how the rows restyle.
 */
package com.selbenor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alert.AlertBox
import com.helper.ScreenX
import com.selbenor.OpenListViewDialog.OpenDirection
import com.taxiremmo.kiosk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OpenListViewDialogTest {

    /**
     * Setup runs through onResume, so ParentActivity.currentActivity points at this activity,
     * which Alert.show needs before it can show anything.
     */
    private val act = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    private val rows = arrayListOf(
        hashMapOf("name" to "Alpha", "code" to "XY", "color" to "#FF0000"),
        hashMapOf("name" to "Beta", "code" to "AL", "color" to "#0000FF"),
        hashMapOf("name" to "Gamma", "code" to "GA", "color" to "#00FF00")
    )
    /**
     * Every onItemClick call appends here. Tests read its size and contents to tell a reported tap
     * from an ignored one.
     */
    private val picks = ArrayList<Pair<Int, HashMap<String, String>>>()
    private val listener = object : OpenListViewDialog.OpenListViewDialogListener {
        override fun onItemClick(position: Int, mapData: HashMap<String, String>) {
            picks += position to mapData
        }
    }

    private fun dialog(): AlertBox {
        // Idling runs pending main-thread work, such as list layout, before the newest dialog is
        // read. The cast fails if that dialog is not an AlertBox.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertBox
    }

    private fun <T : View> view(id: Int): T = dialog().findViewById(id)

    private fun list() = view<RecyclerView>(R.id.mRecyclerView)

    /**
     * Only laid-out rows have holders, so the !! throws for a position that is filtered out or not
     * bound.
     */
    private fun row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView

    private fun <T : View> rowView(position: Int, id: Int): T = row(position).findViewById(id)

    /**
     * Compares icons by the resource id each drawable was created from, as recorded by the
     * Robolectric shadow.
     */
    private fun rowIcon(position: Int) = shadowOf(rowView<ImageView>(position, R.id.imgCheck).drawable).createdFromResId

    private fun search(query: String) = view<EditText>(R.id.searchEditTxt).setText(query)

    /**
     * Counts from the adapter's current item count, so after a search it lists only the rows still
     * shown.
     */
    private fun shownTitles() = (0 until list().adapter!!.itemCount).map { rowView<TextView>(it, R.id.rowTitleTxtView).text.toString() }

    /** The colour drawn near the top of a row's circle, clear of its code text. */
    private fun circleColour(position: Int): Int {
        val area = rowView<View>(position, R.id.codeArea)
        // The tests that call this run in NATIVE graphics mode, so drawing onto the canvas
        // produces real pixels.
        val bitmap = Bitmap.createBitmap(area.width, area.height, Bitmap.Config.ARGB_8888)
        area.draw(Canvas(bitmap))
        // Samples the middle column 3 pixels from the top. For example, a 40 by 40 area is read at
        // pixel (20, 3).
        return bitmap.getPixel(area.width / 2, 3)
    }

    /**
     * Identifies the window background by the drawable resource it was created from.
     */
    private fun backgroundRes() = shadowOf(dialog().window!!.decorView.background).createdFromResId

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun type1ListShowsTitlesCodesInTheirColoursChecksAndDividers() {
        // Preselects row 1 and passes the circle text, colour and title keys, with no search flag.
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.CENTER_TYPE_1, listener, rows, 1, "code", "color", "name")

        assertEquals("Head", view<TextView>(R.id.TitleTxt).text.toString())
        assertEquals(View.VISIBLE, view<TextView>(R.id.subTitleTxt).visibility)
        assertEquals(listOf("Alpha", "Beta", "Gamma"), shownTitles())
        assertEquals("XY", rowView<TextView>(0, R.id.codeTxt).text.toString())
        // Each circle takes its row's colour string as opaque ARGB. For example, #FF0000 is read
        // as 0xFFFF0000.
        assertEquals(listOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt(), 0xFF00FF00.toInt()), (0..2).map { circleColour(it) })
        // Only the preselected row 1 gets the selected check.
        assertEquals(listOf(R.drawable.ic_un_select_check_mark, R.drawable.ic_select_check_mark, R.drawable.ic_un_select_check_mark), (0..2).map { rowIcon(it) })
        // A single decoration draws the row dividers.
        assertEquals(1, list().itemDecorationCount)
        // Without the trailing flag the search box stays hidden.
        assertEquals(View.GONE, view<EditText>(R.id.searchEditTxt).visibility)
        // CENTER: the screen width less _30sdp, on the round card.
        assertEquals(ScreenX.getWidth() - act.resources.getDimensionPixelSize(R.dimen._30sdp), dialog().window!!.attributes.width)
        assertEquals(R.drawable.all_roundcurve_card, backgroundRes())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun type1WithoutCircleKeysShowsNoCodeOnTheThemeColourAndNoBlankSubtitle() {
        // A whitespace-only subtitle counts as absent. With only the title key, the circle has no
        // code text and falls back to the theme colour.
        OpenListViewDialog.showList(act, true, "Head", " ", OpenDirection.CENTER_TYPE_1, listener, rows, 0, "name")

        assertEquals(View.GONE, view<TextView>(R.id.subTitleTxt).visibility)
        assertEquals("", rowView<TextView>(0, R.id.codeTxt).text.toString())
        assertEquals(act.getColor(R.color.appThemeColor_1), circleColour(0))
    }

    @Test
    fun type2ListStylesTheSelectedRowApartAtTheBottom() {
        OpenListViewDialog.showList(act, true, "Head", "", OpenDirection.BOTTOM_TYPE_2, listener, rows, 0, "name")

        val selected = rowView<TextView>(0, R.id.rowTitleTxtView)
        val other = rowView<TextView>(1, R.id.rowTitleTxtView)
        // TYPE_2 marks the selected row by its text colour, a bold typeface and a different icon.
        assertEquals(act.getColor(R.color.appThemeColor_1), selected.currentTextColor)
        assertEquals(Typeface.DEFAULT_BOLD, selected.typeface)
        assertEquals(R.drawable.ic_correct, rowIcon(0))
        assertEquals(act.getColor(R.color.eme_txt_color), other.currentTextColor)
        assertEquals(Typeface.DEFAULT, other.typeface)
        assertEquals(R.drawable.ic_checkmark, rowIcon(1))
        // BOTTOM: full width, at the bottom, on the flat-bottomed card.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog().window!!.attributes.width)
        assertEquals(Gravity.BOTTOM, dialog().window!!.attributes.gravity)
        assertEquals(R.drawable.card_view_23_white_top_flat, backgroundRes())
    }

    @Test
    fun type2ArrowReplacesTheCheckOnEveryRow() {
        // A true just before the title key asks for arrows, so every row shows arrow_forward
        // whatever row is selected.
        OpenListViewDialog.showList(act, true, "Head", "", OpenDirection.CENTER_TYPE_2, listener, rows, 0, true, "name")

        assertEquals(List(3) { R.drawable.arrow_forward }, (0..2).map { rowIcon(it) })
    }

    @Test
    fun searchFiltersTheListAndShowsNoDataWhenNothingMatches() {
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.BOTTOM_TYPE_1, listener, rows, 0, "code", "color", "name", true)

        val box = view<EditText>(R.id.searchEditTxt)
        assertEquals(View.VISIBLE, box.visibility)
        assertEquals("Search", box.hint.toString())
        // 'al' matches Alpha by its title and Beta by its code AL, because this TYPE_1 list has a
        // circle key. Gamma matches neither.
        search("al")
        assertEquals(listOf("Alpha", "Beta"), shownTitles())
        // When nothing matches, the list is hidden and the empty-state text is shown instead.
        search("zzz")
        assertEquals(View.VISIBLE, view<TextView>(R.id.emptyTxt).visibility)
        assertEquals("No data found", view<TextView>(R.id.emptyTxt).text.toString())
        assertEquals(View.GONE, list().visibility)
        // A whitespace-only query counts as empty and brings back every row.
        search("   ")
        assertEquals(View.GONE, view<TextView>(R.id.emptyTxt).visibility)
        assertEquals(listOf("Alpha", "Beta", "Gamma"), shownTitles())
    }

    @Test
    fun searchIsCaseInsensitiveAndMatchesCodesOnlyOnType1WithACircleKey() {
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.BOTTOM_TYPE_1, listener, rows, 0, "code", "color", "name", true)
        // Matching ignores case. 'GA' then finds only Gamma, by both title and code.
        search("ALPHA")
        assertEquals(listOf("Alpha"), shownTitles())
        search("GA")
        assertEquals(listOf("Gamma"), shownTitles())

        // Without circle keys the codes are not searched, so 'al' no longer finds Beta.
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.BOTTOM_TYPE_1, listener, rows, 0, false, "name", true)
        search("al")
        assertEquals(listOf("Alpha"), shownTitles())

        // TYPE_2 also searches titles only.
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.BOTTOM_TYPE_2, listener, rows, 0, "name", false, true)
        search("al")
        assertEquals(listOf("Alpha"), shownTitles())
    }

    @Test
    fun examplePicksTheTappedRowsFullListIndexWhileFilteredAndClosesTheList() {
        // Reaches the example's vertical layout, where child 0 is the TYPE_1 button and child 2 is
        // the label.
        val example = act.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        example.getChildAt(0).performClick()
        // 'it' leaves only Italy, so the first row on screen is the third entry of the example's
        // rows.
        search("it")
        row(0).performClick()

        assertEquals("Picked: Italy", (example.getChildAt(2) as TextView).text.toString())
        assertFalse(dialog().isShowing)
    }

    @Test
    fun type1ShowsProgressOnTheTappedRowAndIgnoresTapsWhileItShows() {
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.CENTER_TYPE_1, listener, rows, 0, "code", "color", "name")
        // Tapping an unselected TYPE_1 row reports it once and swaps the row's check for a
        // spinner.
        row(1).performClick()

        assertEquals(listOf(1 to rows[1]), picks)
        assertEquals(View.VISIBLE, rowView<View>(1, R.id.progress).visibility)
        assertEquals(View.GONE, rowView<View>(1, R.id.imgCheck).visibility)
        // While the spinner shows, further taps are ignored, so picks keeps a single entry.
        row(2).performClick()
        assertEquals(1, picks.size)
    }

    @Test
    fun type2TapMovesTheSelectedStylesToTheTappedRow() {
        OpenListViewDialog.showList(act, true, "Head", "", OpenDirection.CENTER_TYPE_2, listener, rows, 0, "name")
        row(2).performClick()
        // Idles again so the adapter rebinds the rows with the new selection before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(2 to rows[2]), picks)
        assertEquals(listOf(R.drawable.ic_checkmark, R.drawable.ic_checkmark, R.drawable.ic_correct), (0..2).map { rowIcon(it) })
        assertEquals(act.getColor(R.color.eme_txt_color), rowView<TextView>(0, R.id.rowTitleTxtView).currentTextColor)
        assertEquals(Typeface.DEFAULT_BOLD, rowView<TextView>(2, R.id.rowTitleTxtView).typeface)
        assertEquals(View.VISIBLE, rowView<View>(2, R.id.imgCheck).visibility)
    }

    @Test
    fun tapOnTheSelectedRowOrWithoutListenerDoesNothing() {
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.CENTER_TYPE_1, listener, rows, 0, "code", "color", "name")
        // Tapping the row that is already selected reports nothing and shows no spinner.
        row(0).performClick()
        assertTrue(picks.isEmpty())
        assertEquals(View.GONE, rowView<View>(0, R.id.progress).visibility)

        // With a null listener a tap changes nothing, and row 1 keeps its icon visible.
        OpenListViewDialog.showList(act, true, "Head", "", OpenDirection.CENTER_TYPE_2, null, rows, 0, "name")
        row(1).performClick()
        assertEquals(View.VISIBLE, rowView<View>(1, R.id.imgCheck).visibility)
    }

    @Test
    fun closeIconDismissesAndFinishesTheActivityOnlyWhenAsked() {
        // With false here the dialog cannot be cancelled, and the close icon only dismisses it.
        OpenListViewDialog.showList(act, false, "Head", "", OpenDirection.CENTER_TYPE_2, listener, rows, 0, "name")
        val first = dialog()
        assertFalse(shadowOf(first).isCancelable)
        view<View>(R.id.closeImg).performClick()
        assertFalse(first.isShowing)
        assertFalse(act.isFinishing)

        // In this call the close icon also finishes the activity.
        OpenListViewDialog.showList(act, true, "Head", "", OpenDirection.CENTER_TYPE_2, listener, rows, 0, "name", true)
        assertTrue(shadowOf(dialog()).isCancelable)
        view<View>(R.id.closeImg).performClick()
        assertFalse(dialog().isShowing)
        assertTrue(act.isFinishing)
    }

    @Test
    fun closeDialogClosesTheOpenListAndANewListClosesTheEarlierOne() {
        OpenListViewDialog.showList(act, true, "Head", "", OpenDirection.CENTER_TYPE_2, listener, rows, 0, "name")
        val first = dialog()
        // Opening a second list dismisses the first, so at most one list is open at a time.
        OpenListViewDialog.showList(act, true, "Head", "Sub", OpenDirection.CENTER_TYPE_1, listener, rows, 0, "name")
        val second = dialog()
        assertNotEquals(first, second)
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)

        // closeDialog acts on the list opened most recently.
        OpenListViewDialog.closeDialog()
        assertFalse(second.isShowing)
    }
}
