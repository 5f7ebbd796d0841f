/*
 * Shows a consent dialog that names the requesting app and the permissions it asks for, then
 * reports the user's choice through AuthorizationListener. initBundle reads the name and the
 * permission codes from the arguments. initWidget shows one row for each recognised code (ACCOUNT,
 * MOBILE, CITIZEN), with dividers between visible rows. onClick maps the two buttons to agree or
 * cancel. Agreeing fires onAgree and clears the listener before dismissing, so that dismissal does
 * not also fire onCancel.
 */
package app.scan;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import app.dialog.BaseDialog;

import java.util.List;

/**
 * 授权页面
 */
public class AuthorizationDialog extends BaseDialog implements View.OnClickListener {

    public String appName;
    public List<String> permissions;

    @Override
    public void dismissDialog() {
        // Every dismissal through this method reports onCancel while a listener is still set; this
        // covers the decline button as well as any other caller of dismissDialog.
        super.dismissDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public int getBackgroundColor() {
        return R.color.trans;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_user_authorization;
    }

    public interface AuthorizationListener {

        void onAgree();

        void onCancel();
    }

    @Override
    public void initBundle(Bundle args) {
        super.initBundle(args);
        // Without arguments, appName and permissions stay null. The header then shows the text
        // null and no permission rows appear, because initWidget reads these fields directly.
        if (args != null) {
            appName = args.getString("name");
            permissions = args.getStringArrayList("range");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        //ACCOUNT 基本信息，MOBILE 手机号，CITIZEN 实名信息
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvUserBasicsInfo = (TextView) findViewById(R.id.tv_user_basics_info);
        TextView tvGetPhoneNum = (TextView) findViewById(R.id.tv_get_phone_num);
        TextView tvGetRealName = (TextView) findViewById(R.id.tv_get_real_name);
        View vUserBasicsInfo = findViewById(R.id.v_user_basics_info);
        View vGetPhoneNum = findViewById(R.id.v_get_phone_num);
        TextView tvAgreeAndAuthorize = (TextView) findViewById(R.id.tv_agree_and_authorize);
        TextView tvNotAuthorizedTemporarily = (TextView) findViewById(R.id.tv_not_authorized_temporarily);
        tvName.setText(Html.fromHtml("该服务由&nbsp;<b>" + appName + "</b>&nbsp;提供，你将同意其获取以下权限"));
        if (permissions != null) {
            int size = permissions.size();
            if (permissions.contains("ACCOUNT")) {
                tvUserBasicsInfo.setVisibility(View.VISIBLE);
                // The divider under the basic info row appears when the list has three entries or
                // contains MOBILE or CITIZEN, so that a row below it is separated. For example,
                // with [ACCOUNT, CITIZEN] MOBILE is absent but CITIZEN is present, so the divider
                // shows.
                if (size == 3 || permissions.contains("MOBILE") || (!permissions.contains("MOBILE") && permissions.contains("CITIZEN"))) {
                    vUserBasicsInfo.setVisibility(View.VISIBLE);

                }
            }
            if (permissions.contains("MOBILE")) {
                tvGetPhoneNum.setVisibility(View.VISIBLE);
                // The phone divider only separates the phone row from the real-name row, so it
                // also needs CITIZEN.
                if (permissions.contains("CITIZEN")) {
                    vGetPhoneNum.setVisibility(View.VISIBLE);
                }
            }
            if (permissions.contains("CITIZEN")) {
                tvGetRealName.setVisibility(View.VISIBLE);
            }
        }
        tvAgreeAndAuthorize.setOnClickListener(this);
        tvNotAuthorizedTemporarily.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_agree_and_authorize) {
            if (listener != null) {
                listener.onAgree();
                listener = null;
            }
            dismissDialog();
        } else if (view.getId() == R.id.tv_not_authorized_temporarily) {
            dismissDialog();
        }
    }

    public AuthorizationListener listener;

    public void setListener(AuthorizationListener listener) {
        this.listener = listener;
    }
}
