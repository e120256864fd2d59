/*
 * Runs a scripted chat that collects gender, age, height, weight and health concerns, saves them,
 * then closes the screen. startScript posts a greeting and the gender prompt. Each answer comes
 * back through the adapter's callback into addUserReply, which stores the value and echoes a user
 * bubble. After 500 ms it calls nextStep, which raises step and posts the next prompt. When step
 * reaches 5, showFinalLoadingAndClose runs doSave, which needs all five answers to be non-null.
 * job holds only the most recently launched coroutine.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.interact.PersonalInteractAdapter
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.tools.base.BaseActivity
import com.tools.base.ext.dp
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.PersonalInfoData
import `fun`.game4play.health.android.databinding.ActivityPersonalInfoInputBinding
import `fun`.game4play.health.android.entity.HealthOptionBean
import `fun`.game4play.health.android.entity.PersonalInteractMessageBean
import `fun`.game4play.health.android.entity.UserInfoBean
import `fun`.game4play.health.android.entity.UserInfoParams
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.ui.viewmodel.PersonalInfoInputViewModel
import `fun`.game4play.health.android.utils.MMKvUtils
import `fun`.game4play.health.android.utils.UIHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PersonalInfoInputAct :BaseActivity<ActivityPersonalInfoInputBinding,PersonalInfoInputViewModel>() {
    /**
     * Created in initView, so addMessage and scrollToBottom must not run before initView.
     */
    private lateinit var adapter: PersonalInteractAdapter

    /**
     *消息序列号
     */
    private var step = 0

    /**
     * Read once from the "from" extra and empty when it is absent, so closeActivity opens
     * MainActivity only when this equals "splash".
     */
    private val fromSource by lazy { readFromExtra() }

    private fun readFromExtra(): String = intent.getStringExtra("from") ?: ""
    /**
     * Each launch overwrites this reference, so onDestroy can cancel only the latest coroutine,
     * though lifecycleScope itself is cancelled on destroy.
     */
    private var job: Job? = null

    // 用户数据
    private var gender: String? = null

    /**
     * Numbers passed by the adapter; they stay null until their prompt is answered.
     */
    private var age: Int? = null
    private var height: Int? = null

    /**
     * Kept as entered and halved in doSave.
     */
    private var weight: Int? = null
    /**
     * Names of the chosen HealthOptionBean items, set by the multi-select answer.
     */
    private var healthOptions: MutableList<String>? = null

    /**
     * 避免导航条遮挡底部布局
     */
    private fun offsetNavigateBar(view: View) {
        // The bottom padding is replaced rather than added to, so repeated inset passes do not
        // stack; left, top and right padding are kept.
        view.setOnApplyWindowInsetsListener { v, insets ->
            val bottom =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 30 and later read the navigation-bar inset by type; older versions fall
                    // back to the deprecated system-window inset.
                    insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                } else {
                    @Suppress("DEPRECATION")
                    insets.systemWindowInsetBottom
                }
            // The bottom padding is the navigation-bar inset plus 20 dp; the insets are returned
            // unconsumed so other listeners still receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + 20.dp())
            insets
        }
    }


    /**
     * 是否第一次安装
     */
    private fun isFirstInstall(context: Context): Boolean {
        return try {
            // 使用适当的标志来获取Package信息
            val packageInfo =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // API 33及以上版本使用新方法
                    val flags = android.content.pm.PackageManager.PackageInfoFlags.of(0)
                    context.packageManager.getPackageInfo(context.packageName, flags)
                } else {
                    // 低版本使用传统方法
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }

            // Equal times mean the package has never been updated since install; any lookup
            // failure falls through to true.
            packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: Exception) {
            e.printStackTrace()
            true // 默认处理为第一次安装
        }
    }

    private fun nextStep() {
        // The counter is raised before the switch, so the first call yields 1 (age), because the
        // gender prompt comes from startScript. Values above 5 match no branch and do nothing.
        step++
        job = lifecycleScope.launch {
            when (step) {
                1 -> addMessage(
                    PersonalInteractMessageBean(
                        PersonalInteractMessageBean.TYPE_BOT_INPUT,
                        "好的,你的年龄呢?",
                        inputType = PersonalInteractMessageBean.INPUT_TYPE_AGE
                    )
                )

                2 -> addMessage(
                    PersonalInteractMessageBean(
                        PersonalInteractMessageBean.TYPE_BOT_INPUT,
                        "收到,你的身高是多少?",
                        inputType = PersonalInteractMessageBean.INPUT_TYPE_HEIGHT
                    )
                )

                3 -> addMessage(
                    PersonalInteractMessageBean(
                        PersonalInteractMessageBean.TYPE_BOT_INPUT,
                        "收到,你的体重是多少?",
                        inputType = PersonalInteractMessageBean.INPUT_TYPE_WEIGHT
                    )
                )

                4 -> addMessage(
                    PersonalInteractMessageBean(
                        PersonalInteractMessageBean.TYPE_BOT_MULTI_SELECT,
                        "最后,你目前关心哪些问题?"
                    )
                )

                // The fifth answer (health options) ends the chat instead of posting another
                // prompt.
                5 -> showFinalLoadingAndClose()
            }
        }
    }

    private fun addMessage(msg: PersonalInteractMessageBean) {
        adapter.addMessage(msg)
        scrollToBottom()
    }

    private fun addTextMessage(text: String) {
        addMessage(PersonalInteractMessageBean(PersonalInteractMessageBean.TYPE_BOT_TEXT, text))
    }

    private fun trackPersonalClick(method: String) {
        // Sends a "personal_click" event whose "method" names the answered field.
        AnalyticsTracker.track("personal_click", linkedMapOf("method" to method))
    }

    override fun initListener() {

    }

    private fun scrollToBottom() {
        // The guard avoids scrolling to position -1 on an empty list.
        if (adapter.itemCount > 0) {
            binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * 显示加载
     */
    private fun showFinalLoadingAndClose() {
        job = lifecycleScope.launch {
            adapter.addMessage(
                PersonalInteractMessageBean(
                    PersonalInteractMessageBean.TYPE_BOT_LOADING,
                    "了解,正在为你搭建专属服务"
                )
            )
            scrollToBottom()
            // doSave runs before the delay, so data is stored even if the user leaves during the
            // one-second pause that keeps the loading bubble visible.
            doSave()
            delay(1000)
            closeActivity()
        }
    }

    /**
     * 开始对话
     */
    private fun startScript() {
        // The three greeting lines are spaced 500 ms apart. No nextStep call happens here; the
        // gender answer starts the chain.
        job = lifecycleScope.launch {
            addTextMessage("你好,我是小元,负责帮你恢复元气")
            delay(500)
            addTextMessage("为了给你提供更精准的服务")
            delay(500)
            addTextMessage("我想多了解你一点")
            delay(500)
            addMessage(
                PersonalInteractMessageBean(
                    PersonalInteractMessageBean.TYPE_BOT_GENDER_SELECT,
                    "首先,请选择性别"
                )
            )
        }
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter reports which bot message was answered and the raw value picked or typed.
        adapter =
            PersonalInteractAdapter { msg, value ->
                addUserReply(msg, value)
            }
        offsetNavigateBar(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.otherAccount.run {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
        }
        // 是否登录
        if (Data.isLoggedIn()) {
            binding.otherAccount.visibility = View.GONE
        } else {
            binding.otherAccount.visibility = View.VISIBLE
        }
        // Debouncing ignores rapid repeat taps on the link.
        ClickUtils.applySingleDebouncing(binding.otherAccount) {
            UIHelper.showLogin(this) {
                closeActivity()
            }
        }
        startScript()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info_input
    }

    override fun getVariableId(): Int? {
        return 1
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        job = null
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning to this screen sends another "personal_view"
        // event.
        val method = if (isFirstInstall(this)) {
            "new"
        } else {
            "update"
        }
        AnalyticsTracker.track("personal_view", linkedMapOf("method" to method))
    }

    private fun addUserReply(msg: PersonalInteractMessageBean, value: Any) {
        // The reply text is chosen by message type; for gender, "FEMALE" and "MALE" map to their
        // Chinese words and any other value gives an empty reply, though the raw value is still
        // stored.
        val replyText = when (msg.type) {
            PersonalInteractMessageBean.TYPE_BOT_GENDER_SELECT -> {
                // 属于性别选择
                gender = value.toString()
                val str = when (gender) {
                    "FEMALE" -> "女"
                    "MALE" -> "男"
                    else -> ""
                }
                trackPersonalClick("sex")
                str
            }

            PersonalInteractMessageBean.TYPE_BOT_INPUT -> {

                when (msg.inputType) {
                    PersonalInteractMessageBean.INPUT_TYPE_AGE -> {
                        trackPersonalClick("age")
                        // Expects the adapter to pass an Int for numeric inputs; the cast throws
                        // otherwise.
                        age = value as Int
                        "${value}岁"
                    }

                    PersonalInteractMessageBean.INPUT_TYPE_HEIGHT -> {
                        trackPersonalClick("height")
                        height = value as Int
                        "${value}厘米"
                    }

                    PersonalInteractMessageBean.INPUT_TYPE_WEIGHT -> {
                        trackPersonalClick("weight")
                        weight = value as Int
                        "${value}斤"
                    }

                    else -> ""
                }

            }

            PersonalInteractMessageBean.TYPE_BOT_MULTI_SELECT -> {
                @Suppress("UNCHECKED_CAST")
                healthOptions = (value as List<HealthOptionBean>).map { it.name }.toMutableList()
                healthOptions!!.joinToString()
            }

            else -> ""
        }
        // The current gender is attached to every user bubble; it is null until the gender answer
        // arrives.
        adapter.addMessage(
            PersonalInteractMessageBean(
                PersonalInteractMessageBean.TYPE_USER_TEXT,
                replyText,
                gender = gender
            )
        )
        scrollToBottom()
        // A 500 ms pause separates the user's bubble from the next bot prompt.
        job = lifecycleScope.launch { delay(500); nextStep() }
    }

    private fun doSave() {
        // All five fields must be set, which holds only when reached after step 5. Height becomes
        // a float and weight is halved, for example 130 becomes 65.0.
        val userInfo = UserInfoBean(
            gender!!,
            age!!,
            height!!.toFloat(),
            weight!!.toFloat() / 2,
            healthOptions!!
        )
        // The local save and the first-setup flag happen before, and regardless of, any network
        // call.
        PersonalInfoData.saveUserInfo(userInfo)
        PersonalInfoData.setHasFirstSetUserInfo(true)
        // The remote update runs only when a non-empty UserId is stored. Data.scope lets it
        // continue after this activity finishes, and any user_info the server returns overwrites
        // the local copy.
        val uid = MMKvUtils.getString("UserId", "")
        if (uid.isNotEmpty()) {
            // The CoroutineExceptionHandler companion serves as the context key, so this handler
            // receives failures from the launch below.
            val handler = UserInfoErrorHandler(CoroutineExceptionHandler)
            Data.scope.launch(handler) {
                val result = apiService.updateUserInfo(uid, UserInfoParams(user_info = userInfo))
                result.data?.user_info?.let {
                    PersonalInfoData.saveUserInfo(it)
                }
            }
        }

    }

    /**
     * Logs an updateUserInfo failure instead of letting it reach the default uncaught-exception
     * handling.
     */
    class UserInfoErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            LogUtils.i("updateUserInfo", "updateUserInfo error:$exception")
        }
    }

    private fun closeActivity() {

        // Only a launch from the splash screen opens MainActivity before this screen finishes;
        // otherwise it returns to the caller.
        if ("splash" == fromSource) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }

        finish()
    }

    companion object

}
