/*
 * Shows one list-picker dialog at a time through Alert and AlertBuilder, in one of two row styles,
 * placed either centred or anchored to the bottom. Every public showList overload fills in
 * defaults and passes the call to showDialog. showDialog closes any open dialog, picks the layout
 * binding and adapter from OpenDirection, and sets up size, close button, empty label and optional
 * search once the dialog reports it is visible. Each adapter copies the caller's list into
 * originalList and filteredList. Search only rewrites filteredList, while selection is stored and
 * reported as an index into originalList. The companion's currentAlertBox is the shared state that
 * lets closeDialog and the next showDialog dismiss the open dialog.
 */
package com.selbenor

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.activity.ParentActivity
import com.alert.Alert
import com.alert.AlertBox
import com.alert.AlertBuilder
import com.fontanalyzer.SystemFont
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.helper.ScreenX
import com.session.utils.LngUtils
import com.taxiremmo.kiosk.R
import com.taxiremmo.kiosk.databinding.DialogFilterBinding
import com.taxiremmo.kiosk.databinding.DialogImgFilterBinding
import com.taxiremmo.kiosk.databinding.ItemImageListDesignBinding
import com.taxiremmo.kiosk.databinding.ItemListDesignBinding
import com.utils.Utils

class OpenListViewDialog {

    companion object {


        /**
         * Set by onInstancePrepared when a dialog is built, and cleared only by closeDialog when
         * it dismisses a showing dialog.
         */
        private var currentAlertBox: AlertBox? = null

        @JvmStatic
        fun closeDialog() {
            // A dialog closed by its close button or by cancelling is not cleared here. It stays
            // referenced and is skipped because isShowing is false.
            currentAlertBox?.let {
                if (it.isShowing) {
                    it.dismiss()
                    currentAlertBox = null
                }
            }

        }


        /**
         * Defaults: no code circle or tint keys, arrow flag as given, closing never finishes the
         * activity, and search is off.
         */
        @JvmStatic
        fun showList(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int, isArrowImageShow: Boolean,titleTxtKey: String) {
            showDialog(act, isCancelable, headerTitle, subTitle, showType, listener, arrayList, selectedPosition, "", "", isArrowImageShow,titleTxtKey,false,false)
        }

        /**
         * Same as the overload above, but with search switchable.
         */
        @JvmStatic
        fun showList(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int, isArrowImageShow: Boolean,titleTxtKey: String,enableSearch:Boolean) {
            showDialog(act, isCancelable, headerTitle, subTitle, showType, listener, arrayList, selectedPosition, "", "", isArrowImageShow,titleTxtKey,false,enableSearch)
        }

        /**
         * No arrow, no code circle, no activity finish and no search. Only the title key picks the
         * row text.
         */
        @JvmStatic
        fun showList(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int,titleTxtKey: String) {
            showDialog(act, isCancelable, headerTitle, subTitle, showType, listener, arrayList, selectedPosition, "", "", false,titleTxtKey,false,false)
        }

        /**
         * Lets the close button also finish the activity after the dialog is dismissed.
         */
        @JvmStatic
        fun showList(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int,titleTxtKey: String,isCloseClickFinishAct:Boolean) {
            showDialog(act, isCancelable, headerTitle, subTitle, showType, listener, arrayList, selectedPosition, "", "", false,titleTxtKey,isCloseClickFinishAct,false)
        }

        @JvmStatic
        fun showList(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int,titleTxtKey: String,isCloseClickFinishAct:Boolean,enableSearch:Boolean) {
            showDialog(act, isCancelable, headerTitle, subTitle, showType, listener, arrayList, selectedPosition, "", "", false,titleTxtKey,isCloseClickFinishAct,enableSearch)
        }

        /**
         * The circle text and tint keys are read only by the type-1 adapter. Type-2 dialogs ignore
         * them.
         */
        @JvmStatic
        fun showList(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int, circleTxtKey: String, circleBGKey: String,titleTxtKey:String) {
            showDialog(act, isCancelable, headerTitle, subTitle, showType, listener, arrayList, selectedPosition, circleTxtKey, circleBGKey, false,titleTxtKey,false,false)
        }

        @JvmStatic
        fun showList(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int, circleTxtKey: String, circleBGKey: String,titleTxtKey:String,enableSearch: Boolean) {
            showDialog(act, isCancelable, headerTitle, subTitle, showType, listener, arrayList, selectedPosition, circleTxtKey, circleBGKey, false,titleTxtKey,false,enableSearch)
        }

        /**
         * Calls closeDialog first, so a new list replaces any dialog still showing. subTitle is
         * used only by type 1, and isNextArrowShow only by type 2.
         */
        private fun showDialog(act: ParentActivity, isCancelable: Boolean, headerTitle: String, subTitle: String, showType: OpenDirection, listener: OpenListViewDialogListener?, arrayList: ArrayList<HashMap<String, String>>, selectedPosition: Int, circleTxtKey: String, circleBGKey: String, isNextArrowShow: Boolean,titleTxtKey:String,isCloseClickFinishAct:Boolean,enableSearch: Boolean) {
            closeDialog()


            // The direction value sets two things apart: TYPE_1 or TYPE_2 picks the layout and
            // adapter, and CENTER or BOTTOM picks placement. Each of the four enum values matches
            // exactly one branch below.
            val isType1 = showType == OpenDirection.CENTER_TYPE_1 || showType == OpenDirection.BOTTOM_TYPE_1
            val isType2 = showType == OpenDirection.CENTER_TYPE_2 || showType == OpenDirection.BOTTOM_TYPE_2

            val isBottomView = showType == OpenDirection.BOTTOM_TYPE_1 || showType == OpenDirection.BOTTOM_TYPE_2

            if (isType1) {
                // All view setup waits for the VISIBLE callback, where the AlertBox and its view
                // binding are passed in.
                Alert.show(
                    AlertBuilder.get().cancelable(isCancelable)
                        .withViewDataBinding(DialogImgFilterBinding::class.java)
                        .onInstancePrepared { alertBox ->
                            currentAlertBox = alertBox
                        }
                        .withBackgroundDrawable(
                            ContextCompat.getDrawable(
                                act,
                                if (isBottomView) R.drawable.card_view_23_white_top_flat else R.drawable.all_roundcurve_card
                            )
                        )
                        .onVisibility { visibility, alertBox ->
                            if (alertBox != null && visibility == Alert.Visibility.VISIBLE) {
                                // Bottom sheets span the full width, wrap their height and sit at
                                // the bottom of the window, matching the flat-topped background
                                // chosen above.
                                if (isBottomView) {
                                    alertBox.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                                    alertBox.window?.setGravity(Gravity.BOTTOM)
                                } else {
                                    // Centred dialogs are the screen width minus one _30sdp
                                    // dimension. For example, 1080 px minus 90 px gives a 990 px
                                    // wide dialog.
                                    val margin = act.resources.getDimensionPixelSize(R.dimen._30sdp)
                                    val screenWidth = ScreenX.getWidth()
                                    alertBox.setLayout(screenWidth - margin, FrameLayout.LayoutParams.WRAP_CONTENT)
                                }

                                val aBinding = alertBox.viewDataBinding as DialogImgFilterBinding
                                // Dismisses before the optional finish. currentAlertBox is not
                                // cleared here, so closeDialog later finds it not showing.
                                aBinding.closeImg.setOnClickListener {
                                    alertBox.dismiss()
                                    if (isCloseClickFinishAct) act.finish()
                                }

                                aBinding.TitleTxt.text = headerTitle
                                aBinding.subTitleTxt.text = subTitle
                                // The subtitle row is hidden whenever Utils.checkText rejects the
                                // text.
                                aBinding.subTitleTxt.visibility = if (Utils.checkText(subTitle)) View.VISIBLE else View.GONE


                                aBinding.searchEditTxt.hint = LngUtils.getLblVal("LBL_Search")

                                // The adapter calls this at the end of every setFilter. It swaps
                                // the list for the no-data label when no rows match.
                                val adapter = CustomListType1DialogAdapter(act, arrayList, circleTxtKey, circleBGKey,titleTxtKey, selectedPosition, listener) { empty ->
                                    aBinding.emptyTxt.text = LngUtils.getLblVal("LBL_NO_DATA_FOUND")
                                    aBinding.emptyTxt.visibility = if (empty) View.VISIBLE else View.GONE
                                    aBinding.mRecyclerView.visibility = if (empty) View.GONE else View.VISIBLE
                                }


                                // Only type-1 lists get dividers, and none is drawn after the last
                                // row.
                                val dividerDecoration = MaterialDividerItemDecoration(act, MaterialDividerItemDecoration.VERTICAL).apply {
                                    isLastItemDecorated = false // Hides the last divider
                                    dividerColor = ContextCompat.getColor(act, R.color.gray_holo_light)
                                }
                                aBinding.mRecyclerView.addItemDecoration(dividerDecoration)
                                aBinding.mRecyclerView.adapter = adapter


                                // selectedPosition indexes the unfiltered list. This matches
                                // adapter positions here only because filteredList still holds the
                                // full list at this point.
                                aBinding.mRecyclerView.scrollToPosition(selectedPosition)
                                // The watcher is attached only when search is on. A hidden search
                                // box never filters.
                                aBinding.searchEditTxt.visibility = if (enableSearch) View.VISIBLE else View.GONE
                                if (enableSearch) {
                                    aBinding.searchEditTxt.addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            // Each change filters again from originalList, so
                                            // deleting characters widens the results again.
                                            adapter.setFilter(s?.toString() ?: "")
                                        }

                                        override fun afterTextChanged(s: Editable?) {}
                                    })
                                }
                                // Fills filteredList with the full list again and fires
                                // emptyCallback. An empty input list therefore shows the no-data
                                // label from the start.
                                adapter.setFilter("")


                            }
                        }
                )
            } else if (isType2) {
                // Type 2 uses DialogFilterBinding: no subtitle, no dividers, and rows can show an
                // arrow instead of a check.
                Alert.show(
                    AlertBuilder.get().cancelable(isCancelable)
                        .withViewDataBinding(DialogFilterBinding::class.java)
                        .onInstancePrepared { alertBox ->
                            currentAlertBox = alertBox
                        }
                        .withBackgroundDrawable(
                            ContextCompat.getDrawable(
                                act,
                                if (isBottomView) R.drawable.card_view_23_white_top_flat else R.drawable.all_roundcurve_card
                            )
                        )
                        .onVisibility { visibility, alertBox ->
                            if (alertBox != null && visibility == Alert.Visibility.VISIBLE) {
                                if (isBottomView) {
                                    alertBox.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                                    alertBox.window?.setGravity(Gravity.BOTTOM)
                                } else {
                                    val margin = act.resources.getDimensionPixelSize(R.dimen._30sdp)
                                    val screenWidth = ScreenX.getWidth()
                                    alertBox.setLayout(screenWidth - margin, FrameLayout.LayoutParams.WRAP_CONTENT)
                                }
                                val aBinding = alertBox.viewDataBinding as DialogFilterBinding
                                aBinding.closeImg.setOnClickListener {
                                    alertBox.dismiss()
                                    if (isCloseClickFinishAct) act.finish()
                                }
                                aBinding.TitleTxt.text = headerTitle
                                val adapter = CustomListType2DialogAdapter(act, arrayList,titleTxtKey, selectedPosition,isNextArrowShow, listener) { empty ->
                                    aBinding.emptyTxt.text = LngUtils.getLblVal("LBL_NO_DATA_FOUND")
                                    aBinding.emptyTxt.visibility = if (empty) View.VISIBLE else View.GONE
                                    aBinding.mRecyclerView.visibility = if (empty) View.GONE else View.VISIBLE
                                }
                                aBinding.mRecyclerView.adapter = adapter
                                // Same as type 1: the scroll target is an index into the
                                // unfiltered list, which equals the adapter position before any
                                // search.
                                aBinding.mRecyclerView.scrollToPosition(selectedPosition)
                                aBinding.searchEditTxt.hint = LngUtils.getLblVal("LBL_Search")
                                aBinding.searchEditTxt.visibility = if (enableSearch) View.VISIBLE else View.GONE
                                if (enableSearch) {
                                    aBinding.searchEditTxt.addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            adapter.setFilter(s?.toString() ?: "")
                                        }

                                        override fun afterTextChanged(s: Editable?) {}
                                    })
                                }
                                // Fills the rows and sets the empty-label state for the initial,
                                // unfiltered list.
                                adapter.setFilter("")
                            }
                        }
                )
            }
        }
    }

    /**
     * Each value combines a placement (centre or bottom) with a row style (type 1 or type 2).
     */
    enum class OpenDirection {
        CENTER_TYPE_1,
        BOTTOM_TYPE_1,
        CENTER_TYPE_2,
        BOTTOM_TYPE_2,

    }

    /**
     * Rows with a code circle (text and tint from the given keys), a title, and a check icon that
     * turns into a progress spinner when tapped.
     */
    private class CustomListType1DialogAdapter(
        val act: ParentActivity,
        val arrayList: ArrayList<HashMap<String, String>>,
        val circleTxtKey: String,
        val circleBGKey: String,
        val titleKey: String,
        var selectedPosition: Int,
        val listener: OpenListViewDialogListener?,
        val emptyCallback: (Boolean) -> Unit
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Both lists are new ArrayLists, so filtering never changes the caller's list. The maps
         * inside are the same objects.
         */
        private val originalList: ArrayList<HashMap<String, String>> = ArrayList(arrayList)
        private val filteredList: ArrayList<HashMap<String, String>> = ArrayList(arrayList)

        /**
         * Binding of the row most recently bound or tapped as selected. A click uses it to reset
         * that row's icon.
         */
        private var mBinding: ItemImageListDesignBinding? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemImageListDesignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {

                // An empty circle key leaves the code text blank on every row.
                if (Utils.checkText(circleTxtKey)){
                    holder.binding.codeTxt.text = filteredList[position][circleTxtKey]
                } else {
                    holder.binding.codeTxt.text = ""
                }


                if (Utils.checkText(circleBGKey)){
                    // Every item must hold a colour string Color.parseColor accepts under
                    // circleBGKey, such as "#FF0000". Otherwise binding the row throws.
                    holder.binding.codeArea.background.setTint(Color.parseColor(filteredList[position][circleBGKey]))
                } else {
                    holder.binding.codeArea.background.setTint(ContextCompat.getColor(act, R.color.appThemeColor_1))
                }


                holder.binding.rowTitleTxtView.text = filteredList[position][titleKey]

                // Matches on the index in originalList, not the row position. For example, with
                // [A, B, C], selectedPosition 2 and filter "c", only C remains at row 0, and
                // indexOf gives 2, so it is checked.
                if (selectedPosition == originalList.indexOf(filteredList[position])) {
                    holder.binding.imgCheck.setImageResource(R.drawable.ic_select_check_mark)
                    mBinding = holder.binding
                } else {
                    holder.binding.imgCheck.setImageResource(R.drawable.ic_un_select_check_mark)
                }

                // Taps do nothing without a listener, or when the tapped item is already selected.
                holder.binding.mainArea.setOnClickListener {
                    if (listener != null) {
                        val clickIndex = originalList.indexOf(filteredList[position])
                        if (selectedPosition != clickIndex) {

                            mBinding?.let {
                                // The row held in mBinding shows its spinner after a pick. While
                                // it does, taps on other rows return early, so one pick is handled
                                // at a time.
                                if (it.progress.visibility == View.VISIBLE) {
                                    return@setOnClickListener
                                }
                                it.imgCheck.visibility = View.VISIBLE
                                it.imgCheck.setImageResource(R.drawable.ic_un_select_check_mark)
                                it.progress.visibility = View.GONE
                            }

                            holder.binding.imgCheck.visibility = View.GONE
                            holder.binding.progress.visibility = View.VISIBLE
                            // The listener receives the originalList index and the item map. No
                            // notifyDataSetChanged follows, so only the two rows touched above
                            // change.
                            listener.onItemClick(clickIndex, originalList[clickIndex])
                            selectedPosition = clickIndex

                            mBinding = holder.binding
                        }
                    }

                }
            }

        }

        override fun getItemCount(): Int {
            return filteredList.size
        }

        private class ViewHolder(val binding: ItemImageListDesignBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * A blank query restores every item. Otherwise the match is a lowercase substring test on
         * the title and, when circleTxtKey is set, on the code. For example, "Ab" matches title
         * "Cab" or code "AB1". Missing keys count as empty text.
         */
        fun setFilter(query: String) {
            filteredList.clear()

            if (query.isBlank()) {
                filteredList.addAll(originalList)
            } else {
                val filterText = query.lowercase()
                for (item in originalList) {
                    var title = item[titleKey] ?: ""
                    title = title.lowercase()
                    var code = if(Utils.checkText(circleTxtKey)) {item[circleTxtKey] ?: ""} else {""}
                    code = code.lowercase()

                    if (title.contains(filterText) || code.contains(filterText)) {
                        filteredList.add(item)
                    }
                }
            }

            /**
             * The whole list is replaced, so all rows are rebound before the empty state is
             * reported.
             */
            notifyDataSetChanged()
            emptyCallback(filteredList.isEmpty())

        }
    }

    /**
     * Rows with a title only. The selected row is coloured and bold with a tinted check, and
     * optionally every row shows a forward arrow.
     */
    private class CustomListType2DialogAdapter(
        val act: ParentActivity,
        val arrayList: ArrayList<HashMap<String, String>>,
        val titleKey: String,
        var   selectedPosition:Int,
        var   isNextArrowShow:Boolean,
        val listener: OpenListViewDialogListener?,
        val emptyCallback: (Boolean) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val originalList: ArrayList<HashMap<String, String>> = ArrayList(arrayList)
        private val filteredList: ArrayList<HashMap<String, String>> = ArrayList(arrayList)

        private var mBinding: ItemListDesignBinding? = null

        /**
         * Resolved once from the activity and reused for every bind.
         */
        private var selectedColor = ContextCompat.getColor(act, R.color.appThemeColor_1)
        private var nonSelectedColor = ContextCompat.getColor(act, R.color.eme_txt_color)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemListDesignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.binding.rowTitleTxtView.text = filteredList[position][titleKey]
                // Reset on every bind because a click hides the tapped row's icon.
                holder.binding.imgCheck.visibility = View.VISIBLE
                if (selectedPosition == originalList.indexOf(filteredList[position])) {
                    holder.binding.rowTitleTxtView.setTextColor(selectedColor)
                    holder.binding.rowTitleTxtView.setTypeface(SystemFont.FontStyle.BOLD.font)
                    holder.binding.imgCheck.setImageResource(R.drawable.ic_correct)
                    holder.binding.imgCheck.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
                    mBinding = holder.binding
                } else {
                    holder.binding.rowTitleTxtView.setTextColor(nonSelectedColor)
                    holder.binding.rowTitleTxtView.setTypeface(SystemFont.FontStyle.REGULAR.font)
                    holder.binding.imgCheck.setImageResource(R.drawable.ic_checkmark)
                    holder.binding.imgCheck.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN)
                }

                // Replaces the check on every row but keeps the tint chosen above, so the selected
                // row's arrow is still coloured.
                if (isNextArrowShow) holder.binding.imgCheck.setImageResource(R.drawable.arrow_forward)

                holder.binding.mainArea.setOnClickListener {
                    if (listener != null) {
                        val clickIndex = originalList.indexOf(filteredList[position])
                        if (selectedPosition != clickIndex) {
                            // The previous row's check icon is shown again, and the tapped row's
                            // icon is hidden until the rows are bound again with the new selection
                            // right after the pick.
                            mBinding?.let {
                                it.imgCheck.visibility = View.VISIBLE
                                it.imgCheck.setImageResource(R.drawable.ic_correct)
                            }
                            holder.binding.imgCheck.visibility = View.GONE
                            listener.onItemClick(clickIndex, originalList[clickIndex])
                            selectedPosition = clickIndex
                            mBinding = holder.binding
                            // Rebinds all rows, so the new selection gets the highlight colour,
                            // bold font and check from onBindViewHolder.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return filteredList.size
        }

        private class ViewHolder(val binding: ItemListDesignBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Same as type 1, but matches on the title only.
         */
        fun setFilter(query: String) {
            filteredList.clear()

            if (query.isBlank()) {
                filteredList.addAll(originalList)
            } else {
                val filterText = query.lowercase()
                for (item in originalList) {
                    var title = item[titleKey] ?: ""
                    title = title.lowercase()

                    if (title.contains(filterText)) {
                        filteredList.add(item)
                    }
                }
            }

            notifyDataSetChanged()
            emptyCallback(filteredList.isEmpty())

        }
    }

    /**
     * position indexes the list given to showList. With duplicate equal maps, indexOf reports the
     * first match. mapData is that item's own map.
     */
    interface OpenListViewDialogListener {
        fun onItemClick(position: Int, mapData: HashMap<String, String>)
    }
}
