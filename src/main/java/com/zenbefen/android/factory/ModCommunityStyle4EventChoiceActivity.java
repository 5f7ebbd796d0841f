/*
 * Lets the user build or edit a single-choice or multiple-choice question made of a title field
 * and a list of option rows. Each row is an inflated item with its own text field and delete icon.
 * The option texts live in brief_list: every row's watcher writes its text back into it by
 * position, and every add or delete rebuilds all rows from it. onCreate must find the views before
 * it reads the bundle, because reading the bundle fills those views. Confirm checks the title and
 * options, then returns a new option bean and an update flag through setResult.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityStyle4EventOptionBean;
import com.zenbefen.android.factory.constant.CommunityStyle4Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModCommunityStyle4EventChoiceActivity extends BaseSimpleActivity {
    private EditText input_text;
    private LinearLayout choice_ll;
    private LinearLayout choice_child_ll;
    private TextView choice_add_tv;
    private TextView choice_confrim;
    /**
     * Read from the bundle: 0 is single-choice and 1 is multiple-choice. It picks the title, the
     * hint and which option list of the bean is read and later filled.
     */
    private int type;
    /**
     * Stays -1 until getBundleData sets it to 100 for type 0 or 1. The title's length filter and
     * the limit toast both use it.
     */
    private int maxLength = -1;

    private boolean is_update = false;//是否为更新

    private CommunityStyle4EventOptionBean bean = new CommunityStyle4EventOptionBean();
    /**
     * Working copy of the option texts, in the same order as the rows in choice_child_ll. An empty
     * string marks a row that has not been filled in.
     */
    private List<String> brief_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.community4_event_settings_describeinfo_layout);

        // Listeners are added last, so the setText calls made while the bundle is read do not
        // reach the title watcher or the row watchers.
        initView();
        getBundleData();
        setListener();

    }

    private void initView() {
        this.input_text = this.findViewById(R.id.input_text);
        this.choice_ll = this.findViewById(R.id.choice_ll);
        this.choice_child_ll = this.findViewById(R.id.choice_child_ll);
        this.choice_add_tv = this.findViewById(R.id.choice_add_tv);
        this.choice_confrim = this.findViewById(R.id.choice_confrim);

        // setCompoundDrawables draws nothing unless bounds are set, unlike the WithIntrinsicBounds
        // variant, so the icon gets a 16dp square here and sits left of the label.
        Drawable drawable = getResources().getDrawable(R.drawable.community4_event_add_choice);
        drawable.setBounds(0, 0, Util.toDip(16), Util.toDip(16));
        choice_add_tv.setCompoundDrawables(drawable, null, null, null);
        choice_add_tv.setText(" 增加选项");

        Util.setSolideBgWithoutPush(choice_confrim, Variable.MAIN_COLOR, Util.toDip(5f));

        input_text.setHintTextColor(Color.GRAY);

    }

    private void getBundleData() {
        this.type = bundle.getInt(CommunityStyle4Constants.TYPE, 0);
        // Update mode applies only when a bean arrives and its title is not empty. A missing bean
        // or a blank title means a new question.
        bean = bundle.getParcelable(CommunityStyle4Constants.CHOICE_BEAN);
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            is_update = true;
        } else {
            is_update = false;
        }

        // The minimum height scales with screen width at 150/343. For example, a width of 1080
        // gives 1080*150/343 = 472 after integer division.
        input_text.setMinHeight(Variable.WIDTH * 150 / 343);
        // A new question starts with two blank rows, which is the fewest options confirm accepts.
        List<String> list = new ArrayList<>();//默认就2项
        list.add("");
        list.add("");
        switch (this.type) {
            case 0://单选
                maxLength = 100;
                actionBar.setTitle("单选");
                input_text.setHint("输入单选标题（限" + maxLength + "字）");
                if (!is_update) {//新增
                    addViews2Layout(list);
                } else {//修改
                    input_text.setText(bean.getTitle());
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        input_text.setSelection(bean.getTitle().length());
                    }
                    // In update mode, rows come only from the option list that matches the type.
                    // If that list is null or empty, no rows are added.
                    if (bean.getSingle_options() != null && bean.getSingle_options().size() > 0) {
                        addViews2Layout(bean.getSingle_options());
                    }
                }
                break;
            case 1://多选
                maxLength = 100;
                actionBar.setTitle("多选");
                input_text.setHint("输入多选标题（限" + maxLength + "字）");
                if (!is_update) {//新增
                    addViews2Layout(list);
                } else {//修改
                    input_text.setText(bean.getTitle());
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        input_text.setSelection(bean.getTitle().length());
                    }
                    if (bean.getMuilt_options() != null && bean.getMuilt_options().size() > 0) {
                        addViews2Layout(bean.getMuilt_options());
                    }
                }
                break;
            default:
                break;
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        input_text.setFilters(filters);
    }

    private void addViews2Layout(List<String> list) {
        addViews2Layout(list, false);
    }

    /**
     * Makes list the new brief_list, so later edits and deletes write into that same list object.
     * It then rebuilds every row from the list. next_focus moves focus to the last row, which is
     * used right after a row is added.
     */
    private void addViews2Layout(List<String> list, boolean next_focus) {
        this.brief_list = list;

        // Clearing first keeps the number of rows equal to the list size, so each row's index
        // matches its list position.
        if (choice_child_ll.getChildCount() > 0) {
            choice_child_ll.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            String brief = list.get(i);
            int index = choice_child_ll.getChildCount();
            int limit = list.size();
            // Delete icons only work when more than two options exist. For example, with three
            // rows, deleting one rebuilds two rows whose icons do nothing.
            boolean can_delete = list.size() > 2;//不能低于两项
            boolean next_focus_flag = (i == list.size() - 1) && next_focus;

            addView2Index(brief, index, can_delete, next_focus_flag);
        }
        Util.setVisibility(choice_child_ll, View.VISIBLE);
        Util.setVisibility(choice_ll, View.VISIBLE);
    }

    /**
     * Inflates one option row. The listeners capture index, which stays correct only until the
     * next rebuild, and every add and every delete performs one.
     */
    private void addView2Index(String brief, int index, boolean can_delete, boolean next_focus) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_choice_item, null);

        final EditText tv_brief = v.findViewById(R.id.choice_brief);
        ImageView iv_delete = v.findViewById(R.id.choice_delete);
        tv_brief.setHint("选项" + (index + 1));
        tv_brief.setText(brief);
        // Each option is capped at 15 characters. The watcher below shows a toast when that cap is
        // reached.
        InputFilter[] filters = {new InputFilter.LengthFilter(15)};
        tv_brief.setFilters(filters);

        if (can_delete) {//能够删除
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.hideSoftInput(v);
                    // The entry is removed by position and the rows are rebuilt so the remaining
                    // rows get new indexes and hints. For example, deleting the second row of [A,
                    // B, C] leaves [A, C], hinted 选项1 and 选项2.
                    brief_list.remove(index);
                    addViews2Layout(brief_list);
                }
            });
        }

        tv_brief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replaces the entry at this row's position with the current text, keeping
                // brief_list in step with what is typed. The watcher is attached after setText, so
                // prefilling the row does not pass through here.
                brief_list.remove(index);
                brief_list.add(index, s.toString());

                if (s.length() == 15) {
                    CustomToast.showToast(mContext, "选项描述字数已达15" + "(不能超过15字)", 100);
                }
            }
        });

        choice_child_ll.addView(v);

        // Only the newest row asks for focus, and only after an add.
        if (next_focus) {
            tv_brief.setFocusable(true);
            tv_brief.setFocusableInTouchMode(true);
            tv_brief.requestFocus();
        }
    }

    private void setListener() {
        this.choice_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                // Appends a blank option and rebuilds, with focus moved to the new last row.
                brief_list.add("");
                addViews2Layout(brief_list, true);
            }
        });

        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires only when the length equals maxLength exactly, which the filter
                // makes the longest reachable text.
                if (s.length() == maxLength) {
                    CustomToast.showToast(mContext, "选项标题字数已达" + maxLength + "(不能超过" + maxLength + "字)", 100);
                }
            }
        });

        this.choice_confrim.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String title = input_text.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    CustomToast.showToast(mContext, "标题不能为空", 100);
                } else {

                    // Blank options are dropped rather than rejected, and the rest are checked for
                    // count and then for duplicates. For example, ["red", "", "red"] gives a
                    // real_list of 2 but a set of 1, so 选项重复 is shown.
                    final List<String> real_list = new ArrayList<>();//排除了空字符串的数据
                    Set<String> set = new HashSet<>();//不能重复
                    for (int i = 0; i < brief_list.size(); i++) {
                        if (!TextUtils.isEmpty(brief_list.get(i))) {
                            real_list.add(brief_list.get(i));
                            set.add(brief_list.get(i));
                        }
                    }

                    if (real_list.size() < 2) {
                        CustomToast.showToast(mContext, "请设置至少2个答案选项", 100);
                    } else if (set.size() != real_list.size()) {
                        CustomToast.showToast(mContext, "选项重复", 100);
                    } else {

                        // A new bean is built instead of editing the incoming one. Only the option
                        // list for the current type is set.
                        CommunityStyle4EventOptionBean bean = new CommunityStyle4EventOptionBean();
                        bean.setTitle(title);
                        if (type == 0) {//单选
                            bean.setSingle_options(real_list);
                        } else if (type == 1) {//多选
                            bean.setMuilt_options(real_list);
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The update flag goes back with the bean, so the caller can tell an edit
                        // from a new question.
                        bundle.putBoolean(CommunityStyle4Constants.UPDATE, is_update);
                        bundle.putParcelable(CommunityStyle4Constants.CHOICE_BEAN, bean);
                        intent.putExtras(bundle);

                        setResult(Activity.RESULT_OK, intent);
                        goBackFI_SR();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without calling setResult here. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackFI_SR();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
