/*
 * Activity base that binds a DataBinding layout to a ViewModel whose class is taken from the
 * subclass's second generic argument. onCreate can make the status bar transparent, enables
 * edge-to-edge, sets the layout and pads the root by the system bar insets unless the page is full
 * screen, then calls setupPage. setupPage creates and binds the ViewModel and observes its
 * loading, finish and start-activity events. It then calls initView, initListener and initData in
 * that order. One lazily created LoadingDialog backs showLoading and dismissLoading.
 */
package com.tools.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.tools.base.dialog.LoadingDialog
import java.lang.reflect.ParameterizedType

/**
 * Activity 基类，使用 DataBinding，内置 ViewModel / 事件观察 / 全屏适配 / Loading 等通用能力。
 * 子类只需实现 [initView] / [initData] / [initListener] / [getLayoutId] / [getVariableId]。
 */
abstract class BaseActivity<DB : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: DB
    lateinit var viewModel: VM

    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isFullScreen is read here and again on every insets pass, so an override should return a
        // fixed value.
        if (isFullScreen()) setTransparentStatusBar()
        enableEdgeToEdge()

        binding = DataBindingUtil.setContentView(this, getLayoutId())
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            if (!isFullScreen()) {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Side and top padding come from the system bars and bottom padding from the
                // navigation bar; for example, insets of top 63 and nav bottom 126 give padding
                // (0, 63, 0, 126).
                v.setPadding(bars.left, bars.top, bars.right, nav.bottom)
            }
            // The insets are returned unconsumed, so child views can still react to them.
            insets
        }
        setupPage(savedInstanceState)
    }

    /** 是否全屏（状态栏沉浸 + 内容延伸）。子类可重写返回 true。 */
    protected open fun isFullScreen() = false

    /** 布局资源 ID */
    protected abstract fun getLayoutId(): Int

    /** DataBinding 中的 ViewModel 变量 ID，无则返回 null */
    protected abstract fun getVariableId(): Int?

    /** 视图初始化（绑定监听、初始化适配器等） */
    protected abstract fun initView(savedInstanceState: Bundle?)

    /** 数据初始化 */
    protected abstract fun initData()

    /** 事件监听回调 */
    protected abstract fun initListener()

    /** 取父类泛型中第二个类型参数（VM）的 Class */
    fun <VM : BaseViewModel> getVmClazz(obj: Any): Class<VM> {
        // The runtime class must directly extend BaseActivity with concrete type arguments.
        // Otherwise a cast fails with ClassCastException. Index 0 is DB and index 1 is VM.
        val type = obj.javaClass.genericSuperclass as ParameterizedType
        return type.actualTypeArguments[1] as Class<VM>
    }

    /**
     * Scoped to this activity, so the same instance is returned across configuration changes.
     */
    private fun createViewModel(): VM = ViewModelProvider(this)[getVmClazz<VM>(this)]

    protected open fun setupPage(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        binding.setLifecycleOwner(this)
        getVariableId()?.let { binding.setVariable(it, viewModel) }

        // The observers are registered before the three init hooks run.
        observeEvents()
        initView(savedInstanceState)
        initListener()
        initData()
    }

    private fun observeEvents() {
        viewModel.loadingChange.showDialog.observeInActivity(this) { showLoading(it) }
        viewModel.loadingChange.dismissDialog.observeInActivity(this) { dismissLoading() }
        viewModel.finishEvent.observeInActivity(this) { finish() }
        viewModel.startActivityEvent.observeInActivity(this) { it?.let { startActivity(Intent(this, it)) } }
    }

    // ---- 通用 Loading / 状态栏方法 ----

    fun showLoading(loadingText: String) {
        // Closes any loading dialog already shown before changing its text and showing it again.
        dismissLoading()
        loadingDialog.setLoadingText(loadingText)
        loadingDialog.show()
    }

    fun dismissLoading() {
        loadingDialog.dismiss()
    }

    /** 透明状态栏，内容延伸到状态栏区域 */
    protected fun setTransparentStatusBar() {
        // Lays content out under the status bar through the older systemUiVisibility flags.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }
}
