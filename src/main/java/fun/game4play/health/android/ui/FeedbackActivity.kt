package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncodeUtils
import com.tools.base.BaseActivity
import com.tools.base.BaseViewHolderWithBinding
import com.tools.base.ext.parseState
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.ActivityFeedbackBinding
import `fun`.game4play.health.android.databinding.FeedBackItemImageBinding
import `fun`.game4play.health.android.entity.ContentBean
import `fun`.game4play.health.android.entity.FeedbackParams
import `fun`.game4play.health.android.ui.viewmodel.FeedbackViewModel
import `fun`.game4play.health.android.utils.MMKvUtils

/**
 * Feedback: a text, up to three pictures and a contact, sent to the app's server.
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, FeedbackViewModel>() {

    private val images = mutableListOf<Uri>()
    private val imageAdapter = ImageAdapter()
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            images += it
            imageAdapter.notifyDataSetChanged()
        }
    }

    override fun getLayoutId() = R.layout.activity_feedback

    override fun getVariableId(): Int? = 1

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { finish() }
        binding.rvList.layoutManager = GridLayoutManager(this, MAX_IMAGES)
        binding.rvList.adapter = imageAdapter
        binding.submit.setOnClickListener { submit() }
    }

    override fun initListener() {
        viewModel.feedResult.observe(this) {
            parseState(this, it, {
                ToastHelper.showToastResource(R.string.feedback_success)
                finish()
            }, {
                ToastHelper.showToastResource(R.string.feedback_fail)
            })
        }
    }

    override fun initData() {
    }

    private fun submit() {
        // Pictures go along as data URLs of their bytes.
        val attachments = images.map { uri ->
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            "data:image/jpeg;base64," + EncodeUtils.base64Encode2String(bytes)
        }
        showLoading(getString(R.string.feedback_ing))
        viewModel.feedback(
            FeedbackParams(
                MMKvUtils.getString("UserId", ""),
                ContentBean(binding.contentInput.text.toString(), attachments = attachments),
                contact = binding.contactInput.text.toString()
            )
        )
    }

    /** The chosen pictures (a tap removes one), then a cell that adds one while there is room. */
    inner class ImageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<FeedBackItemImageBinding>>() {
        override fun getItemCount() = if (images.size < MAX_IMAGES) images.size + 1 else images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolderWithBinding(FeedBackItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<FeedBackItemImageBinding>, position: Int) {
            val item = holder.binding
            val isAdd = position == images.size
            item.llEmpty.visibility = if (isAdd) View.VISIBLE else View.GONE
            item.ivImage.visibility = if (isAdd) View.GONE else View.VISIBLE
            item.tvImageNum.text = "${images.size}/$MAX_IMAGES"
            if (isAdd) {
                item.root.setOnClickListener { pickImage.launch("image/*") }
            } else {
                item.ivImage.setImageURI(images[position])
                item.root.setOnClickListener {
                    // NO_POSITION while the list is being rebound after an earlier tap
                    if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    images.removeAt(holder.adapterPosition)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private companion object {
        const val MAX_IMAGES = 3
    }
}
