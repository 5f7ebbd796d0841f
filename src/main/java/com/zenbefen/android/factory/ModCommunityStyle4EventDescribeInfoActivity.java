/*
 * Edits one text value for an event setting, chosen by the bundle's type: a person limit, a
 * single-line or multi-line sign-up item, or an image description. A non-empty incoming brief
 * fills the field and marks the edit as an update. Confirm returns the text and the update flag
 * through setResult, and each type has its own rule for an empty field.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constant.CommunityStyle4Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

public class ModCommunityStyle4EventDescribeInfoActivity extends BaseSimpleActivity {
    /**
     * -1 means no length limit. getBundleData sets it to 10 for type 1 and to 100 for types 2 and
     * 3.
     */
    private int maxLength = -1;
    /**
     * 0 is the person limit, 1 single-line text, 2 multi-line text and 3 an image description. Any
     * other value leaves the default title and no limit.
     */
    private int type;

    private String brief;
    private boolean is_update = false;//是否为更新

    private EditText input_text;
    private TextView choice_confrim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community4_event_settings_describeinfo_layout);

        input_text = this.findViewById(R.id.input_text);
        choice_confrim = (TextView) findViewById(R.id.choice_confrim);

        Util.setSolideBgWithoutPush(choice_confrim, Variable.MAIN_COLOR, Util.toDip(5.0f));

        input_text.setHintTextColor(Color.GRAY);

        getBundleData();
        setListener();
    }

    private void getBundleData() {
        this.type = bundle.getInt(CommunityStyle4Constants.TYPE, 0);
        this.brief = bundle.getString(CommunityStyle4Constants.BRIEF);
        // A non-empty brief means an existing value is being edited.
        if (TextUtils.isEmpty(brief)) {
            is_update = false;
        } else {
            is_update = true;
        }

        switch (this.type) {
            // The person limit uses numeric input, and its hint shows that an empty value
            // means no limit. maxLength stays -1, so no length filter is applied.
            case 0:
                actionBar.setTitle("人数限制");
                input_text.setSingleLine();
                input_text.setInputType(InputType.TYPE_CLASS_NUMBER);
                input_text.setHint("不限");
                if (!TextUtils.isEmpty(brief)) {
                    input_text.setText(brief);
                }else {
                    input_text.setText("");
                }
                break;
            case 1:
                maxLength = 10;

                actionBar.setTitle("单行文本");
                input_text.setHint("单行文本报名填写项（限" + maxLength + "字）");
                input_text.setSingleLine();
                break;
            case 2:
                maxLength = 100;

                actionBar.setTitle("多行文本");
                input_text.setHint("多行文本报名填写项（限" + maxLength + "字）");
                // Same width-based minimum height as the image case, e.g. 1080*150/343 = 472.
                input_text.setMinHeight(Variable.WIDTH * 150 / 343);
                break;
            case 3:
                maxLength = 100;

                actionBar.setTitle("图片");
                input_text.setHint("输入对上传图片的描述（限" + maxLength + "字）");
                input_text.setMinHeight(Variable.WIDTH * 150 / 343);
                break;
            default:
                break;
        }

        // Fills the field for every type and puts the cursor at the end.
        if (!TextUtils.isEmpty(brief)) {
            input_text.setText(brief);
            input_text.setSelection(brief.length());
        }

        // With -1 no filter is set. The watcher's check s.length() == -1 can never match, so type
        // 0 never shows the limit toast either.
        if (-1 == maxLength) {
            return;
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        input_text.setFilters(filters);
    }

    private void setListener() {
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the text reaches exactly the limit, the longest the filter allows.
                if (s.length() == maxLength) {
                    CustomToast.showToast(mContext, "字数已达" + maxLength + "(不能超过" + maxLength + "字)", 100);
                }
            }
        });

        this.choice_confrim.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String brief = input_text.getText().toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Non-empty text returns RESULT_OK with the brief and the update flag.
                if (!TextUtils.isEmpty(brief)) {
                    bundle.putString(CommunityStyle4Constants.BRIEF, brief);
                    bundle.putBoolean(CommunityStyle4Constants.UPDATE, is_update);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    // For an empty field, type 0 returns RESULT_OK with no extras, which stands
                    // for no limit. Types 1 and 2 stay open with a toast. Type 3 and any other
                    // type close without setting a result here.
                    if (type == 0) {
                        setResult(Activity.RESULT_OK, intent);
                    }
                    if (type == 1 || type == 2) {
                        showToast("内容不能为空");
                        return;
                    }
                }

                // Reached in every case except an empty field for types 1 and 2.
                goBackFI_SR();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackFI_SR();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
