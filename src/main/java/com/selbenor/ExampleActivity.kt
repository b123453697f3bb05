/*
 * Builds a layout in code with two buttons and a label. Each button opens OpenListViewDialog over
 * the same rows. The shared listener records the picked position, writes the picked row's name
 * into the label and closes the list.
 */
package com.selbenor

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.activity.ParentActivity

/** The library's start: opens a TYPE_1 and a TYPE_2 list of a few rows and shows which row was picked. */
class ExampleActivity : ParentActivity() {

    private val rows = arrayListOf(
        hashMapOf("name" to "Germany", "code" to "DE", "color" to "#E53935"),
        hashMapOf("name" to "France", "code" to "FR", "color" to "#1E88E5"),
        hashMapOf("name" to "Italy", "code" to "IT", "color" to "#43A047")
    )
    /**
     * Passed as the preselected row every time a list opens, so a pick carries over to the next
     * list. It starts on the first row.
     */
    private var selectedPosition = 0
    private lateinit var pickedTxt: TextView

    private val listener = object : OpenListViewDialog.OpenListViewDialogListener {
        override fun onItemClick(position: Int, mapData: HashMap<String, String>) {
            // Kept so that the next list opened from either button preselects this row.
            selectedPosition = position
            pickedTxt.text = "Picked: ${mapData["name"]}"
            // Runs after the label update, so one tap both records the pick and dismisses
            // whichever list is open.
            OpenListViewDialog.closeDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickedTxt = TextView(this)
        val type1Btn = Button(this).apply { text = "TYPE_1 list" }
        type1Btn.setOnClickListener {
            // The keys give the circle text, the circle colour and the row title. The trailing
            // true shows the search box, as the tests show for this argument shape.
            OpenListViewDialog.showList(this, true, "Countries", "Pick a country", OpenListViewDialog.OpenDirection.BOTTOM_TYPE_1, listener, rows, selectedPosition, "code", "color", "name", true)
        }
        val type2Btn = Button(this).apply { text = "TYPE_2 list" }
        type2Btn.setOnClickListener {
            // TYPE_2 rows take only the title key, and the subtitle is left empty.
            OpenListViewDialog.showList(this, true, "Countries", "", OpenListViewDialog.OpenDirection.CENTER_TYPE_2, listener, rows, selectedPosition, "name")
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(type1Btn)
            addView(type2Btn)
            addView(pickedTxt)
        })
    }
}
