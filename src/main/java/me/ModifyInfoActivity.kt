/*
 * Edits the signed-in member's name and avatar, starting from UserManager's stored user. The save
 * button sends a trimmed, non-empty name as member_name through update. A tap on the avatar opens
 * a photo picker, and onActivityResult uploads the first picked file, reads the returned url and
 * passes it as avatar to the same update. On a valid answer, update stores the first returned
 * record, posts ModifyUserInfoEvent and redraws the avatar.
 */
package me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.ActivityModifyInfoBinding
import com.zenbefen.android.factory.member.MemberManager
import com.zenbefen.android.factory.util.CommonUtil
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.DataRequestUtil
import com.zenbefen.android.factory.util.ValidateHelper
import com.zenbefen.android.factory.util.WeexFileManagerUtil
import com.zenbefen.android.factory.util.json.JsonUtil
import com.zenbefen.android.library.MediaSelectorUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import user.UserManager
import util.ImageLoader
import util.ToastUtils2
import java.io.File

/**
 * The signed-in member's name and avatar: 保存 keeps a new name (an empty one is refused), a tap on
 * the avatar picks a picture, uploads it as the program uploads pictures and keeps it as the avatar.
 * Each change is saved on the server, kept as the program's member and announced with
 * ModifyUserInfoEvent.
 */
@Route(path = "/me/ModifyInfoActivity")
class ModifyInfoActivity : BaseTitleActivity<ActivityModifyInfoBinding>() {

    override fun getTitleText(): String = "编辑资料"

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // The first argument 0 equals View.VISIBLE, so the back button shows.
        titleBar.setLeftButton(0, R.drawable.ic_back_black) {
            finish()
        }
        showMember()
        binding.modifyEtName.setText(UserManager.getInstance().userInfo?.username)
        binding.modifyIvAvatar.setOnClickListener {
            MediaSelectorUtil.Builder().with(this).build().pickOnePhtot()
        }
        binding.modifyBtnSave.setOnClickListener {
            val name = binding.modifyEtName.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils2.show("昵称不能为空")
            } else {
                update(hashMapOf("member_name" to name))
            }
        }
    }

    private fun showMember() {
        // Without a stored user, the avatar view is left as it is.
        val user = UserManager.getInstance().userInfo ?: return
        ImageLoader.loadImage(3, this, binding.modifyIvAvatar, user.headimg, R.drawable.ic_user_default, R.drawable.ic_user_default)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the photo picker is handled; a cancelled pick or another
        // request code leaves the screen unchanged.
        if (requestCode != MediaSelectorUtil.REQUEST_CODE_PHOTO || resultCode != Activity.RESULT_OK) {
            return
        }
        // Only the first picked path is uploaded; an empty result stops here.
        val path = CommonUtil.handlePicsResult(data).firstOrNull() ?: return
        val files = hashMapOf<String, Any>("image" to File(path))
        DataRequestUtil.getInstance(this).post(WeexFileManagerUtil.getAPi(), 0, WeexFileManagerUtil.create(), { response: String ->
            // {"files": [{"field", "url"}]}: the picture's address on the server
            val url = runCatching { JSONObject(response) }.getOrNull()?.optJSONArray("files")?.optJSONObject(0)?.optString("url")
            if (url.isNullOrEmpty()) {
                ValidateHelper.showFailureError(this, response)
            } else {
                update(hashMapOf("avatar" to url))
            }
        }, { error: String -> ValidateHelper.showFailureError(this, error) }, files)
    }

    private fun update(params: HashMap<String, String>) {
        // Name and avatar changes both go through this one endpoint, and each sends only its own
        // key.
        DataRequestUtil.getInstance(this).post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update"), { response ->
            if (ValidateHelper.isValidData(this, response, true)) {
                // The first entry of the parsed answer is taken as the new member record.
                MemberManager.onUserInfoUpdate(this, JsonUtil.getSettingList(response)[0])
                EventBus.getDefault().post(ModifyUserInfoEvent())
                showMember()
                ToastUtils2.show("保存成功")
            }
        }, { error -> ValidateHelper.showFailureError(this, error) }, params)
    }
}
