/*
 * Runs the home screen of a face-measurement app. It lists past reports grouped under date
 * headers, starts new measurements and applies remote config. initListener observes three
 * ViewModel streams. Each fetched page goes to FacesReportRepository.appendReports, and whatever
 * viewModel.reports emits is shown by updateHistoryList. pageIndex is the page that the next fetch
 * or load-more asks for. A stored "IsNeedGoToMeasure" flag plus autoMeasureEnabled limit the
 * automatic measurement launch to one, and subscribeShown limits the subscribe screen to once per
 * activity instance.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.dialog.CommonDialog
import ai.dordevik.anurasdk.output.dialog.FreeDialog
import ai.dordevik.anurasdk.output.history.HistoryAdapter
import ai.dordevik.anurasdk.output.datetime.DateUtil
import ai.dordevik.anurasdk.output.measurement2.MeasurementGate
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tools.base.BaseActivity
import com.tools.base.ext.parseState
import com.tools.base.network.AppException
import com.tools.base.network.state.ResultState
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.anura.ui.AnuraMeasurementActivity
import `fun`.game4play.health.android.anura.ui.ResultsActivity
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.databinding.ActivityMainBinding
import `fun`.game4play.health.android.entity.ConfigBean
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.entity.ReportsFaceResponseItemType
import `fun`.game4play.health.android.listener.OnItemClickListener
import `fun`.game4play.health.android.listener.OnItemLongClickListener
import `fun`.game4play.health.android.ui.viewmodel.MainViewModel
import `fun`.game4play.health.android.utils.MMKvUtils
import `fun`.game4play.health.android.utils.UIHelper

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Stays true for this instance once set in onStart, so coming back from another screen, which
     * runs onStart again, does not reopen the subscribe screen.
     */
    private var subscribeShown = false
    private val historyAdapter = HistoryAdapter(this)
    /**
     * Starts at 1 and is reset to 1 in onResume when the repository is empty. onFacesLoaded
     * increments it after every successful load, even an empty one.
     */
    private var pageIndex = 1
    /**
     * Cleared by startMeasurement, so initData cannot auto-launch a second time in this instance.
     */
    private var autoMeasureEnabled = true

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getVariableId(): Int? = null

    override fun initListener() {
        // All three observers are bound to this activity's lifecycle.
        viewModel.facesList.observe(this) { handleFacesState(this, it) }
        viewModel.reports.observe(this) { updateHistoryList(this, it) }
        viewModel.config.observe(this) { handleConfigState(this, it) }
    }

    override fun initData() {
        viewModel.loadConfig()
        viewModel.getXHConfig(packageName)
        // The stored flag defaults to true, so the first launch goes straight to measurement with
        // isAutoEnter = true. startMeasurement then stores false, so later launches skip this.
        if (MMKvUtils.getBoolean("IsNeedGoToMeasure", true) && autoMeasureEnabled) {
            startMeasurement(SkuHelper.isFreeTrialAvailable() && MeasurementGate.isOpen(), true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setListLayout(true)
        binding.rvHistory.adapter = historyAdapter
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track("view_home")

        // Refetches from page 1 only when no reports are held. Otherwise returning to this screen
        // keeps the loaded pages.
        if (FacesReportRepository.isReportsEmpty()) {
            pageIndex = 1
            FacesReportRepository.clearReports()
            viewModel.getFacesList(pageIndex)
        }
    }

    override fun onStart() {
        super.onStart()
        // 确保只弹出一次
        if (!Data.isSubscribed() && !subscribeShown) {
            SubscribeActivity.launcher.start(this, "app_launch")
            subscribeShown = true
        }
    }

    /**
     * Both flags are cleared before the login check, so the automatic launch is used up even when
     * the user is sent to login. A subscribed user who is not logged in goes to login. Every other
     * user, including one with no subscription, goes straight to measurement.
     */
    private fun startMeasurement(isRealMeasure: Boolean, isAutoEnter :Boolean = false) {
        // 禁用自动测量
        autoMeasureEnabled = false
        MMKvUtils.putBoolean("IsNeedGoToMeasure", false)
        // 检查登录状态
        if (Data.isSubscribed() && !Data.isLoggedIn()) {
            UIHelper.loginWithPay(this)
        } else {
            AnuraMeasurementActivity.LAUNCHER.start(this,isRealMeasure, isAutoEnter)
        }
    }

    // 同一天的报告前插入一个日期标题项
    private fun insertDateHeaders(data: List<ReportsFaceHistory>): List<ReportsFaceHistory> {
        // Empty input gives an empty list, which the adapter shows as no rows.
        if (data.isEmpty()) return emptyList()

        return buildList {
            data.forEach { item ->
                val lastHeader = lastOrNull { it.getItemType() == ReportsFaceResponseItemType.ITEM_TYPE_HEADER }
                if (lastHeader == null || !DateUtil.isSameDay(item.measured_at, lastHeader.measured_at)) {
                    add(createHeaderItem(item.measured_at))
                }
                add(item)
            }
        }
    }

    /**
     * Rearranges the layout. With an empty list, the image is pinned above the start button, the
     * button sits 60dp above the parent bottom, and the list is hidden. Otherwise the button is
     * placed 16dp below the image and the list fades in over 200 ms.
     */
    private fun setListLayout(isEmptyList: Boolean) {
        AutoTransition().apply {
            setDuration(300L)
            setInterpolator(AccelerateDecelerateInterpolator())
        }.also {
            // Has to run before the constraints change so the transition records the starting
            // layout. The cast assumes the root view is a ConstraintLayout.
            TransitionManager.beginDelayedTransition(binding.root as ConstraintLayout, it)
        }

        val mainPeopleLayoutParams = binding.ivMainPeople.layoutParams as ConstraintLayout.LayoutParams
        val btnLayoutParams = binding.llStart.layoutParams as ConstraintLayout.LayoutParams

        if (!isEmptyList) {
            mainPeopleLayoutParams.apply {
                topMargin = SizeUtils.dp2px(8f)
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            btnLayoutParams.apply {
                topToBottom = binding.ivMainPeople.id
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                bottomMargin = 0
                topMargin = SizeUtils.dp2px(16f)
            }
            binding.rvHistory.apply {
                visibility = View.VISIBLE
                alpha = 0f
                animate().alpha(1f).setDuration(200).start()
            }

        } else {
            mainPeopleLayoutParams.bottomToBottom = binding.llStart.id
            btnLayoutParams.apply {
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = SizeUtils.dp2px(60f)
            }
            binding.rvHistory.visibility = View.GONE
        }

        // Assigning the params back asks for a new layout pass, which the pending transition then
        // animates.
        binding.ivMainPeople.layoutParams = mainPeopleLayoutParams
        binding.llStart.layoutParams = btnLayoutParams
    }

    /**
     * Only measured_at carries data; insertDateHeaders compares against it. The other fields are
     * blank, empty or zero.
     */
    private fun createHeaderItem(measuredAt: Long) = ReportsFaceHistory(
        "", emptyList(), emptyList(), null, 0, 0, "UNKNOWN",
        false, measuredAt, null, "", ""
    )

    private fun setupListeners() {
        historyAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: ReportsFaceHistory) {
                // Opens the stored report in history mode by its id.
                ResultsActivity.start(this@MainActivity, ResultsActivity.ResultType.History, item.id)
            }
        })

        historyAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(item: ReportsFaceHistory) {
                LogUtils.d("item: ${item.id}, ${item.score}")
                // The buttons are swapped in meaning. The "sure" button, labelled keep, does
                // nothing, while the "cancel" button, labelled delete, removes the report.
                CommonDialog.Builder()
                    .setTitle("确认删除本报告吗？")
                    .setSureBtn("保留")
                    .setCancelBtn("删除")
                    .setOnCancelClick {
                        viewModel.deleteFace(item.id)
                        // Sets the layout from the adapter's item count at the moment of the
                        // click.
                        setListLayout(historyAdapter.itemCount == 0)
                    }
                    .setOnSureClick {

                    }
                    .build(this@MainActivity)
                    .show()
            }
        })

        binding.animStart.setOnClickListener { onBottomPlusClick(this, it) }
        binding.llStart.setOnClickListener { onHomeScanClick(this, it) }
        binding.ivSetting.setOnClickListener { openSettings(this, it) }
        binding.nsvView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, x, y, oldX, oldY ->
            onHistoryScrolled(this, view, x, y, oldX, oldY)
        })
        // Load-more fetches the page in pageIndex, so pages follow on from the last successful
        // load.
        binding.srlLayout.setOnLoadMoreListener { onRefresh(this, it) }
    }

    private fun onFacesLoadError(activity: MainActivity, e: AppException) {
        // Ends the load-more spinner, sets isRequest back to false and shows locally stored
        // reports instead.
        binding.srlLayout.finishLoadMore()
        viewModel.isRequest = false
        viewModel.getLocalFacesList()
    }

    private fun updateHistoryList(activity: MainActivity, reports: List<ReportsFaceHistory>) {
        historyAdapter.submitList(insertDateHeaders(reports))
        // Chooses the empty layout from the raw report count, before any headers are added.
        setListLayout(reports.isEmpty())
        binding.srlLayout.finishLoadMore()
    }

    private fun onBottomPlusClick(activity: MainActivity, v: View) {
        // A real measurement needs both an available free trial and an open gate. Otherwise isReal
        // is false.
        val isReal = SkuHelper.isFreeTrialAvailable() && MeasurementGate.isOpen()
        val trackData = mapOf("position" to "home_bottom_plus", "istrue" to isReal)
        AnalyticsTracker.track("scan_start_click", trackData)
        // Builds a per-position event name such as "scan_start_click_home_bottom_plus_true",
        // alongside the generic event with its properties.
        AnalyticsTracker.track("scan_start_click_home_bottom_plus_${isReal}")
        activity.startMeasurement(isReal)
    }

    private fun onHomeScanClick(activity: MainActivity, v: View) {
        val isReal = SkuHelper.isFreeTrialAvailable() && MeasurementGate.isOpen()
        val trackData = mapOf("position" to "home_main", "istrue" to isReal)
        AnalyticsTracker.track("scan_start_click", trackData)
        // Same tracking as the bottom button, under the position "home_main".
        AnalyticsTracker.track("scan_start_click_home_main_${isReal}")
        activity.startMeasurement(isReal)
    }

    private fun openSettings(activity: MainActivity, v: View) {
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }

    // 根据列表滚动位置切换顶部标题与日期标签
    private fun onHistoryScrolled(activity: MainActivity, v: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        var count = 0
        with(activity.binding) {
            for (i in 0 until rvHistory.childCount) {
                val child = rvHistory.getChildAt(i)
                // Converts the child's top into screen-relative scroll terms. For example, with
                // rvHistory.top = 400, child.top = 0 and scrollY = 450, the result is -50, so the
                // child counts as scrolled past.
                val adjustedTop = child.top + rvHistory.top - nsvView.scrollY
                if (adjustedTop > 0) break
                // Children are checked top-down, so count keeps the adapter position of the last child at
                // or above the top edge, and the loop stops at the first child still below it.
                count = rvHistory.getChildAdapterPosition(child)
            }
        }

        when {
            // A count of 0 means no row past adapter position 0 has reached the top edge, so the
            // title image is shown and the date label is cleared.
            count < 1 -> {
                activity.binding.ivTitle.visibility = View.VISIBLE
                activity.binding.tvLabel.visibility = View.GONE
                activity.binding.tvLabel.text = ""
                activity.binding.animStart.visibility = View.GONE

            }

            else -> {
                activity.binding.ivTitle.visibility = View.GONE
                activity.binding.tvLabel.visibility = View.VISIBLE
                activity.binding.animStart.visibility = View.VISIBLE

                // A null label leaves the current text as it is. The text is compared first so
                // that an unchanged label is not set again.
                val label = activity.historyAdapter.formatMeasuredAt(count)
                label?.let {
                    if (activity.binding.tvLabel.text != it) activity.binding.tvLabel.text = it
                }
            }
        }
    }

    private fun onRefresh(activity: MainActivity, it: RefreshLayout) {
        activity.viewModel.getFacesList(activity.pageIndex)
    }


    private fun handleConfigState(activity: MainActivity, result: ResultState<ConfigBean>) {
        // Config errors are dropped and no state changes.
        parseState(activity, result,
            { applyConfig(activity, it) },
            { ignoreConfigError(it) }
        )
    }

    private fun applyConfig(activity: MainActivity, conf: ConfigBean) {
        // Sets precision from detectionCount on every config load, whatever the quota is.
        SkuHelper.precision = conf.config.free_trial.suggest.detectionCount
        // A quota of 0 or less shows no dialog and leaves freeTrialLimit unchanged. The stored
        // "ShowFreeDialog" flag limits the dialog to one showing across launches.
        if (conf.config.free_trial.suggest.quota > 0) {
            if(!MMKvUtils.getBoolean("ShowFreeDialog")){
                SkuHelper.freeTrialLimit = conf.config.free_trial.suggest.quota
                FreeDialog(activity).show()
                MMKvUtils.putBoolean("ShowFreeDialog", true)
            }
        }
        // Beta and phone values are stored only when the config has them, so a null keeps any
        // earlier value.
        conf.config.beta_test?.let {
            MMKvUtils.putBoolean("BetaTest", it)
        }
        conf.config.phone_number?.let {
            MMKvUtils.putString("PhoneNumber", it)
        }
    }

    private fun ignoreConfigError(it: AppException) {}

    private fun handleFacesState(activity: MainActivity, result: ResultState<List<ReportsFaceHistory>>) {
        parseState(activity, result,
            { onFacesLoaded(activity, it) },
            { onFacesLoadError(activity, it) }
        )
    }

    private fun onFacesLoaded(activity: MainActivity, it: List<ReportsFaceHistory>) {
        // An empty page means there is nothing more to load, so it only ends the load-more
        // spinner. For example, if page 3 comes back empty, pageIndex still becomes 4.
        if (it.isNotEmpty()) {
            FacesReportRepository.appendReports(it)
        } else {
            binding.srlLayout.finishLoadMore()
        }
        pageIndex++
        viewModel.isRequest = false
    }
}
