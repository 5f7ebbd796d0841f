/*
 * An Android screen for building an event sign-up form from two sources of fields. The first
 * source is five lists of custom fields handed in by the caller: single-line texts, multi-line
 * texts, attachments, radio options and multi-select options. Each list is drawn as a column of
 * removable rows, edited in a child screen started for a result, and merged back by the shared
 * click index in onActivityResult. The second source is a grid of predefined fields fetched from
 * the network, whose on/off state lives in a map keyed by field id. The Done menu item sends the
 * selected predefined ids and titles, plus all five lists, back to the caller.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityStyle4EventOptionBean;
import com.zenbefen.android.factory.bean.CommunityStyle4EventTextBean;
import com.zenbefen.android.factory.constant.CommunityStyle4Constants;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModCommunityStyle4EventOptionalSettingsActivity extends BaseSimpleActivity {
	
	/**
	 * Menu id given to actionBar.addMenu; onMenuClick compares against it to run complete().
	 */
	private final int       CONFIRM    = 8;
	
	/**
	 * Request codes for the child screens. onActivityResult switches on them to pick the list that
	 * receives the result, so the five values must stay distinct.
	 */
	private static final int SINGLE_LINE = 26;//单行
	private static final int MULTITEXT = 27;//多行文本
	private static final int RADIO = 28; //单选
	private static final int MULTISELECT = 30;//多选
	private static final int ATTACHMENT = 29; //图片

	private View    mContentView;
	private NoScrollGridView noScrollgridview;
	/**
	 * Highlight color used for the bottom button background and for selected grid cells.
	 */
	private int      bt_color = Variable.MAIN_COLOR;
	
	private GridViewAdapter     gridViewAdapter;
	/**
	 * Predefined field id to state: -1 means selected and locked (bean state "1"), 1 means
	 * selected, 0 means not selected. It is filled by setDefaultState and read by the grid and by
	 * complete().
	 */
	private Map<String, Integer> default_state_map = new HashMap<>();
	/**
	 * Predefined ids and titles handed in by the caller and read by setDefaultState. Unlike the
	 * five field lists, either may still be null after getBundleData. complete() replaces both
	 * with freshly built lists.
	 */
	private ArrayList<String>  selected_list = new ArrayList<>();
	private ArrayList<String>   selected_text_list = new ArrayList<>();
	/**
	 * Predefined fields in server order. A grid position indexes this list directly.
	 */
	private List<CommunityStyle4EventTextBean> default_bean;
	
	private TextView event_settings_custom;
	private LinearLayout event_settings_single, event_settings_multitext, event_settings_radio, event_settings_multiselect,event_settings_attachment;
	private LinearLayout event_single_autoll, event_multitext_ll, event_radio_ll, event_multiselect_ll, event_attachment_ll;
	
	private TextView event_settings_btv;
	
	/**
	 * Custom fields per type, in display order. A row's position in its column equals its index
	 * here.
	 */
	private ArrayList<String> list_single = new ArrayList<>();
	private ArrayList<String> list_muilText = new ArrayList<>();
	private ArrayList<String> list_attenchment = new ArrayList<>();
	private ArrayList<CommunityStyle4EventOptionBean> list_radio = new ArrayList<>();
	private ArrayList<CommunityStyle4EventOptionBean> list_multiSelect = new ArrayList<>();
	
	/**
	 * True when the caller set "from_edit". It selects which matching rules setDefaultState
	 * applies.
	 */
	private boolean from_edit = false;
	/**
	 * Index of the row last tapped in each column. onActivityResult replaces the entry at this
	 * index when the child screen returns with UPDATE set.
	 */
	private int click_single_id, click_muil_id, click_radio_id, click_multiSelect_id, click_attenchment_id;
	
	/**
	 * Bottom sheet offering the five field types to add. It is built by initPop and toggled by the
	 * bottom button.
	 */
	private Dialog dialog;
	private LinearLayout pop_ll_1, pop_ll_2, pop_ll_3, pop_ll_4, pop_ll_5;
	private TextView pop_cancel;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_layout, null);
		setContentView(mContentView);
		
		// Views must be looked up before getBundleData, because that method draws rows into them
		// right away.
		assignViews();
		initMyActionBar();
		getBundleData();
		// initPop runs before setListener, so the dialog already exists by the time the button's
		// click handler can show it.
		initPop();
		setListener();
	}
	
	/**
	 * Looks up every container from the inflated content view and styles the bottom button with
	 * the highlight color.
	 */
	@SuppressLint("InflateParams")
	private void assignViews() {
		noScrollgridview = (NoScrollGridView) mContentView.findViewById(R.id.noScrollgridview);
		
		event_settings_custom = (TextView) mContentView.findViewById(R.id.event_settings_custom);
		
		event_settings_single = (LinearLayout) mContentView.findViewById(R.id.event_settings_single);
		event_single_autoll = (LinearLayout) mContentView.findViewById(R.id.event_single_autoll);
		
		event_settings_multitext = (LinearLayout) mContentView.findViewById(R.id.event_settings_multitext);
		event_multitext_ll = (LinearLayout) mContentView.findViewById(R.id.event_multitext_ll);
		
		event_settings_radio = (LinearLayout) mContentView.findViewById(R.id.event_settings_radio);
		event_radio_ll = (LinearLayout) mContentView.findViewById(R.id.event_radio_ll);
		
		event_settings_multiselect = (LinearLayout) mContentView.findViewById(R.id.event_settings_multiselect);
		event_multiselect_ll = (LinearLayout) mContentView.findViewById(R.id.event_multiselect_ll);
		
		event_settings_attachment = (LinearLayout) mContentView.findViewById(R.id.event_settings_attachment);
		event_attachment_ll = (LinearLayout) mContentView.findViewById(R.id.event_attachment_ll);
		
		event_settings_btv = (TextView) mContentView.findViewById(R.id.event_settings_btv);
		event_settings_btv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(15, bt_color, 1.0, 0, bt_color));
	}
	
	/**
	 * Reads the launch extras, draws the five columns, and then starts the predefined-field
	 * request.
	 */
	@SuppressWarnings("unchecked")
	private void getBundleData() {
		from_edit = bundle.getBoolean("from_edit",false);
		selected_list = bundle.getStringArrayList(CommunityStyle4Constants.LIST_SELECTED_IDS);
		selected_text_list = bundle.getStringArrayList(CommunityStyle4Constants.LIST_SELECTED_TEXT);
		
		//已配置的地方
		list_single = orEmpty(bundle.getStringArrayList(CommunityStyle4Constants.LIST_SINGLE));
		// Missing lists become empty lists, so onActivityResult can add to them without checking
		// first.
		list_muilText = orEmpty(bundle.getStringArrayList(CommunityStyle4Constants.LIST_MULTITEXT));
		list_attenchment = orEmpty(bundle.getStringArrayList(CommunityStyle4Constants.LIST_ATTENCHMENT));
		list_radio = orEmpty(bundle.<CommunityStyle4EventOptionBean>getParcelableArrayList(CommunityStyle4Constants.LIST_RADIO));
		list_multiSelect = orEmpty(bundle.<CommunityStyle4EventOptionBean>getParcelableArrayList(CommunityStyle4Constants.LIST_MULTISELECT));
		
		// Each update call either draws its column or hides it. When a list is empty, the call
		// also re-checks whether the custom-fields header should stay visible.
		updateSingle();
		updateMultiText();
		updateAttachment();
		updateRadio();
		updateMultiSelect();
		// The request runs last because its response handler, setDefaultState, reads from_edit,
		// selected_list and selected_text_list, which are assigned above.
		getDefaultOptionData();//注意顺序
	}
	
	/** A list the starter did not hand in starts empty, so items can be added to it. */
	private static <T> ArrayList<T> orEmpty(ArrayList<T> list) {
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * Shows the custom-fields header while at least one of the five lists has items, and hides it
	 * when all five are empty.
	 */
	private void checkTipState() {
		if (null != list_single && list_single.size() > 0) {
			Util.setVisibility(event_settings_custom, View.VISIBLE);
		}else if (null != list_muilText && list_muilText.size() > 0){
			Util.setVisibility(event_settings_custom, View.VISIBLE);
		}else if (null != list_attenchment && list_attenchment.size() > 0){
			Util.setVisibility(event_settings_custom, View.VISIBLE);
		}else if (null != list_radio && list_radio.size() > 0){
			Util.setVisibility(event_settings_custom, View.VISIBLE);
		}else if (null != list_multiSelect && list_multiSelect.size() > 0){
			Util.setVisibility(event_settings_custom, View.VISIBLE);
		}else {
			Util.setVisibility(event_settings_custom, View.GONE);
		}
	}

	/**
	 * Merges a child screen's result into the list chosen by requestCode. A resultCode of -1 is
	 * RESULT_OK, and results without extras are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (-1 == resultCode) {
			if (null != data) {
				Bundle bundle = data.getExtras();
				if (null == bundle) {
					return;
				}

				String brief = bundle.getString(CommunityStyle4Constants.BRIEF);
				boolean update = bundle.getBoolean(CommunityStyle4Constants.UPDATE);

				switch (requestCode) {
					case SINGLE_LINE:
	
						// For an edit, the old entry is removed and the new text is put back at
						// the same index, so the row keeps its place. For example, with [a,b,c],
						// index 1 and brief x, removing gives [a,c], and since 1 < 2 the insert
						// gives [a,x,c]. If the index is already past the end, the new text is
						// appended instead.
						if (update) {
							if (null != list_single && list_single.size() > click_single_id) {
								list_single.remove(click_single_id);
							}
							// A new text is added only if an equal string is not already in the
							// list, so a duplicate entry is silently dropped.
							if (click_single_id < list_single.size()) {
								list_single.add(click_single_id, brief);
							}else {
								list_single.add(brief);
							}
						}else if (!list_single.contains(brief)) {
							list_single.add(brief);
						}
						
						// The list now has at least one item, so the header can be shown directly
						// without calling checkTipState.
						Util.setVisibility(event_settings_custom, View.VISIBLE);
						updateSingle();
						break;
					case MULTITEXT:
						
						if (update) {
							if (null != list_muilText && list_muilText.size() > click_muil_id) {
								list_muilText.remove(click_muil_id);
							}
							if (click_muil_id < list_muilText.size()) {
								list_muilText.add(click_muil_id, brief);
							}else {
								list_muilText.add(brief);
							}
						}else if (!list_muilText.contains(brief)) {
							list_muilText.add(brief);
						}
						
						Util.setVisibility(event_settings_custom, View.VISIBLE);
						updateMultiText();
						break;
						
					case RADIO:
						
						// Radio and multi-select results arrive as a parcelable bean under
						// CHOICE_BEAN, not as the BRIEF text.
						CommunityStyle4EventOptionBean choice_single_bean = bundle.getParcelable(CommunityStyle4Constants.CHOICE_BEAN);
						
						if (update) {
							if (null != list_radio && list_radio.size() > click_radio_id) {
								list_radio.remove(click_radio_id);
							}
							if (click_radio_id < list_radio.size()) {
								list_radio.add(click_radio_id, choice_single_bean);
							}else {
								list_radio.add(choice_single_bean);
							}
						}else {
							// New choice beans are appended without a duplicate check, unlike the
							// text lists.
							list_radio.add(choice_single_bean);
						}
						
						Util.setVisibility(event_settings_custom, View.VISIBLE);
						updateRadio();
						break;
					// Attachment results follow the same replace-or-append rules as the
					// single-line texts.
					case ATTACHMENT:
						if (update) {
							if (null != list_attenchment && list_attenchment.size() > click_attenchment_id) {
								list_attenchment.remove(click_attenchment_id);
							}
							if (click_attenchment_id < list_attenchment.size()) {
								list_attenchment.add(click_attenchment_id, brief);
							}else {
								list_attenchment.add(brief);
							}
						}else if (!list_attenchment.contains(brief)) {
							list_attenchment.add(brief);
						}
						Util.setVisibility(event_settings_custom, View.VISIBLE);
						updateAttachment();
						break;
					case MULTISELECT:
						
						// Same edit and append rules as the radio case, applied to the
						// multi-select list.
						CommunityStyle4EventOptionBean choice_multi_bean = bundle.getParcelable(CommunityStyle4Constants.CHOICE_BEAN);
						
						if (update) {
							if (null != list_multiSelect && list_multiSelect.size() > click_multiSelect_id) {
								list_multiSelect.remove(click_multiSelect_id);
							}
							if (click_multiSelect_id < list_multiSelect.size()) {
								list_multiSelect.add(click_multiSelect_id, choice_multi_bean);
							}else {
								list_multiSelect.add(choice_multi_bean);
							}
						}else {
							list_multiSelect.add(choice_multi_bean);
						}
						
						Util.setVisibility(event_settings_custom, View.VISIBLE);
						updateMultiSelect();
						break;
						
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * Rebuilds the single-line column from list_single: it clears the container and inflates one
	 * row per item. Every change, whether a delete or an edit result, redraws the whole column.
	 */
	private void updateSingle() {
		if (null != list_single && list_single.size() != 0) {
			
			// Old rows must be removed first; otherwise redrawing would add a second copy of every
			// row.
			if (event_single_autoll.getChildCount() > 0) {
				event_single_autoll.removeAllViews();
			}
			int size = list_single.size();
			for (int i = 0; i < size; i++) {
				@SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_text_layout, null);
				ImageView deleteView = (ImageView) view.findViewById(R.id.text_delete);
				TextView briefView  = (TextView) view.findViewById(R.id.text_brief);
				
				// Each handler captures the row's index at draw time. A delete removes that index
				// and then redraws, so the captured indices always line up with the list again.
				final int click_i = i;
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						list_single.remove(click_i);
						updateSingle();
					}
				});
				// Remembers the tapped row for onActivityResult and opens the text editor with
				// type 1, prefilled with the current text.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click_single_id = click_i;
						goDescribeInfo(1, list_single.get(click_i),SINGLE_LINE);
					}
				});
				
				briefView.setText(list_single.get(i));
				event_single_autoll.addView(view);
			}
			
			// The single-line column also has an inner container to show; the other four columns
			// toggle only their outer section.
			Util.setVisibility(event_single_autoll, View.VISIBLE);
			Util.setVisibility(event_settings_single, View.VISIBLE);
			
		}else {
			//当前要展示的布局没有内容 那就看下有没有需要展示的布局
			checkTipState();
			Util.setVisibility(event_settings_single, View.GONE);
		}
	}
	
	/**
	 * Same draw, delete and edit pattern as updateSingle, for multi-line texts. The editor opens
	 * with type 2.
	 */
	private void updateMultiText() {
		
		if (null != list_muilText && list_muilText.size() != 0) {
			
			if (event_multitext_ll.getChildCount() > 0) {
				event_multitext_ll.removeAllViews();
			}
			int size = list_muilText.size();
			for (int i = 0; i < size; i++) {
				@SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_text_layout, null);
				ImageView deleteView = (ImageView) view.findViewById(R.id.text_delete);
				TextView briefView = (TextView) view.findViewById(R.id.text_brief);
				
				briefView.setText(list_muilText.get(i));
				
				final int click_i = i;
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						list_muilText.remove(click_i);
						updateMultiText();
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click_muil_id = click_i;
						goDescribeInfo(2, list_muilText.get(click_i),MULTITEXT);
					}
				});
				
				event_multitext_ll.addView(view);
			}
			
			Util.setVisibility(event_settings_multitext, View.VISIBLE);
			
		}else {
			//当前要展示的布局没有内容 那就看下有没有需要展示的布局
			checkTipState();
			Util.setVisibility(event_settings_multitext, View.GONE);
		}
	}
	
	/**
	 * Same pattern for attachment rows. The editor opens with type 3.
	 */
	private void updateAttachment() {
		if (null != list_attenchment && list_attenchment.size() != 0) {
			
			if (event_attachment_ll.getChildCount() > 0) {
				event_attachment_ll.removeAllViews();
			}

			int size = list_attenchment.size();
			for (int i = 0; i < size; i++) {
				@SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_text_layout, null);
				ImageView deleteView = (ImageView) view.findViewById(R.id.text_delete);
				TextView briefView = (TextView) view.findViewById(R.id.text_brief);

				briefView.setText(list_attenchment.get(i));

				final int click_i = i;
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						list_attenchment.remove(click_i);
						updateAttachment();
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click_attenchment_id = click_i;
						goDescribeInfo(3, list_attenchment.get(click_i),ATTACHMENT);
					}
				});

				event_attachment_ll.addView(view);
			}

			Util.setVisibility(event_settings_attachment, View.VISIBLE);

		}else {
			//当前要展示的布局没有内容 那就看下有没有需要展示的布局
			checkTipState();
			Util.setVisibility(event_settings_attachment, View.GONE);
		}
	}
	
	/**
	 * Same pattern for radio options. Rows show each bean's title, and the choice editor opens
	 * with type 0 and the bean.
	 */
	private void updateRadio() {
		if (null != list_radio && list_radio.size() != 0) {
			
			if (event_radio_ll.getChildCount() > 0) {
				event_radio_ll.removeAllViews();
			}
			int size = list_radio.size();
			for (int i = 0; i < size; i++) {
				@SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_text_layout, null);
				ImageView deleteView = (ImageView) view.findViewById(R.id.text_delete);
				TextView briefView = (TextView) view.findViewById(R.id.text_brief);
				
				briefView.setText(list_radio.get(i).getTitle());
				
				final int click_i = i;
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						list_radio.remove(click_i);
						updateRadio();
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click_radio_id = click_i;
						goChoice(0, list_radio.get(click_i),RADIO);
					}
				});
				
				event_radio_ll.addView(view);
			}
			
			Util.setVisibility(event_settings_radio, View.VISIBLE);
			
		}else {
			//当前要展示的布局没有内容 那就看下有没有需要展示的布局
			checkTipState();
			Util.setVisibility(event_settings_radio, View.GONE);
		}
	}
	
	/**
	 * Same as updateRadio, for multi-select options. The choice editor opens with type 1.
	 */
	private void updateMultiSelect() {
		if (null != list_multiSelect && list_multiSelect.size() != 0) {
			
			if (event_multiselect_ll.getChildCount() > 0) {
				event_multiselect_ll.removeAllViews();
			}
			int size = list_multiSelect.size();
			for (int i = 0; i < size; i++) {
				@SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_text_layout, null);
				ImageView deleteView = (ImageView) view.findViewById(R.id.text_delete);
				TextView briefView = (TextView) view.findViewById(R.id.text_brief);

				briefView.setText(list_multiSelect.get(i).getTitle());
				final int click_i = i;
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						list_multiSelect.remove(click_i);
						updateMultiSelect();
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click_multiSelect_id = click_i;
						goChoice(1, list_multiSelect.get(click_i),MULTISELECT);
					}
				});
				
				event_multiselect_ll.addView(view);
			}
			Util.setVisibility(event_settings_multiselect, View.VISIBLE);
			
		}else {
			//当前要展示的布局没有内容 那就看下有没有需要展示的布局
			checkTipState();
			Util.setVisibility(event_settings_multiselect, View.GONE);
		}
	}
	
	/**
	 * Builds the add-field dialog from its own layout, placed at the bottom of the screen at full
	 * width and content height, then wires its five entries and the cancel button.
	 */
	private void initPop() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.community4_event_settings_pop,null);
		dialog = new Dialog(mContext, R.style.SelectPicDialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.BOTTOM;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);

		pop_ll_1 = (LinearLayout) view.findViewById(R.id.pop_ll_1);
		pop_ll_2 = (LinearLayout) view.findViewById(R.id.pop_ll_2);
		pop_ll_3 = (LinearLayout) view.findViewById(R.id.pop_ll_3);
		pop_ll_4 = (LinearLayout) view.findViewById(R.id.pop_ll_4);
		pop_ll_5 = (LinearLayout) view.findViewById(R.id.pop_ll_5);
		pop_cancel = (TextView) view.findViewById(R.id.pop_cancel);
		
		//设置颜色
		pop_cancel.setBackground(Util.getDrawableOfSolide2(0xFF999999,Util.toDip(5f)));
		
		// Listeners are attached here because the popup views exist only after the layout above is
		// inflated.
		setPopViewListener();
	}
	
	private void dismissPop() {
		dialog.dismiss();
	}
	
	/**
	 * The bottom button toggles the add-field dialog: it hides it if showing, otherwise shows it.
	 */
	private void setListener() {
		event_settings_btv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dismissPop();
				}else {
					dialog.show();
				}
			}
		});
	}
	
	/**
	 * Each entry opens an editor with no existing value, so the result arrives with UPDATE unset
	 * and is appended.
	 */
	private void setPopViewListener() {
		
		pop_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPop();
			}
		});
		
		
		pop_ll_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goDescribeInfo(1, "",SINGLE_LINE);
			}
		});
		
		pop_ll_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goDescribeInfo(2, "",MULTITEXT);
			}
		});
		
		pop_ll_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goChoice(0, null,RADIO);
			}
		});
		
		pop_ll_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goChoice(1, null,MULTISELECT);
			}
		});

		pop_ll_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one attachment field is allowed. If one exists, a toast is shown and no
				// editor opens.
				if(list_attenchment != null&&list_attenchment.size()>0){
					showToast("图片报名填写项只可以设置一次",0);
					return;
				}
				goDescribeInfo(3, "",ATTACHMENT);
			}
		});
	}
	
	/**
	 * Starts the text editor screen for a result under requestCode. BRIEF is included only for a
	 * non-empty text, so calls from the popup, which pass "", open an empty editor.
	 */
	private void goDescribeInfo(int type, String brief,int requestCode) {
		Bundle b = new Bundle();
		b.putInt(CommunityStyle4Constants.TYPE, type);
		if (!TextUtils.isEmpty(brief)) {
			b.putString(CommunityStyle4Constants.BRIEF, brief);
		}
		Go2Util.startDetailActivityForResult(mContext, sign, "ModCommunityStyle4EventDescribeInfo", null, b, requestCode);
		
		// Closes the add-field dialog if the editor was opened from it.
		if (dialog != null && dialog.isShowing()) {
			dismissPop();
		}
	}
	
	/**
	 * Starts the choice editor for a result. CHOICE_BEAN is included only when an existing bean is
	 * being edited, so null means a new option.
	 */
	private void goChoice(int type, CommunityStyle4EventOptionBean choiceBean,int requestCode) {
		Bundle b = new Bundle();
		b.putInt(CommunityStyle4Constants.TYPE, type);
		if (null != choiceBean) {
			b.putParcelable(CommunityStyle4Constants.CHOICE_BEAN, choiceBean);
		}
		Go2Util.startDetailActivityForResult(mContext, sign, "ModCommunityStyle4EventChoice", null, b, requestCode);
		dismissPop();
	}
	
	/**
	 * Adds a "Done" text item with id CONFIRM to the action bar, and sets a white bar titled
	 * "Configure sign-up form".
	 */
	private void initMyActionBar() {
		TextView textView = Util.getNewTextView(mContext);
		textView.setText("完成");
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(0,0, Util.toDip(15),0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		textView.setTextColor(Variable.MAIN_COLOR);
		actionBar.addMenu(CONFIRM, textView, false);

		actionBar.setTitle("配置报名表单");
		actionBar.setBackgroundColor(Color.WHITE);
		actionBar.setTitleColor(Color.parseColor("#333333"));
	}
	
	/**
	 * Only the CONFIRM item finishes the screen; other ids go to the base class alone.
	 */
	@Override
	public void onMenuClick(int id, View view) {
		super.onMenuClick(id, view);
		if (id == CONFIRM) {
			complete();
		}
	}
	
	
	/**
	 * Builds the result, keeping predefined fields in server order. Ids and titles are collected
	 * from default_bean for every field whose state is 1 or -1, so locked fields are always
	 * returned. If the grid data never arrived, the map is empty and both selection lists come
	 * back empty.
	 */
	private void complete(){
		selected_list = new ArrayList<String>();
		selected_text_list = new ArrayList<String>();
		if(null != default_state_map && default_state_map.size() >0){
			for (CommunityStyle4EventTextBean bean : default_bean) {
				// A field with no map entry or with state 0 is left out of the result.
				if (null != default_state_map.get(bean.getId()) && 0 != default_state_map.get(bean.getId())) {
					selected_list.add(bean.getId());
					selected_text_list.add(bean.getTitle());
				}
			}
		}
		
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putStringArrayList(CommunityStyle4Constants.LIST_SELECTED_IDS,selected_list);
		mBundle.putStringArrayList(CommunityStyle4Constants.LIST_SELECTED_TEXT,selected_text_list);
		mBundle.putStringArrayList(CommunityStyle4Constants.LIST_SINGLE, list_single);
		mBundle.putStringArrayList(CommunityStyle4Constants.LIST_MULTITEXT, list_muilText);
		mBundle.putStringArrayList(CommunityStyle4Constants.LIST_ATTENCHMENT, list_attenchment);
		mBundle.putParcelableArrayList(CommunityStyle4Constants.LIST_RADIO, list_radio);
		mBundle.putParcelableArrayList(CommunityStyle4Constants.LIST_MULTISELECT, list_multiSelect);
		mIntent.putExtras(mBundle);
		// RESULT_OK, which is -1, is what the caller's onActivityResult checks, matching the check
		// in this screen.
		setResult(RESULT_OK, mIntent);
		goBackFI_SR();
	}
	
	/**
	 * Empty override: nothing runs when the base class calls this method.
	 */
	@Override
	public void left2Right() {

	}
	
	/**
	 * 获取所有分类栏目
	 */
	private void getDefaultOptionData() {
		// Starts as an empty list so complete() can loop over it before the response arrives.
		default_bean = new ArrayList<>();
		String default_url = ConfigureUtils.getUrl(api_data, "bbs_type_list");
		// Appends a category parameter with '&', so the configured URL is expected to already
		// carry a query string.
		default_url = default_url + "&category=3";
		mDataRequestUtil.request(default_url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				// Parses and applies the fields only when the response passes validation;
				// otherwise the grid stays unset.
				if(ValidateHelper.isValidData(mContext, result,false)){
					default_bean = CommunityStyle4JsonUtil.getSingleTextType(result);
					setDefaultState();
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String errorStr) {
				// Errors are shown to the user only when the device is offline. Other failures
				// leave the grid empty without a message.
				if (!Util.isConnected()) {
					showToast(R.string.error_connection, 100);
				}
			}
		});
	}
	
	/**
	 * Sets each predefined field's initial state from the caller's selection and then draws the
	 * grid. A bean with state "1" is locked at -1 in every branch except the id match, where a
	 * locked bean not in selected_list gets 0. For example, with beans A (state "1") and B, and no
	 * selected ids, A becomes -1 and B becomes 0.
	 */
	private void setDefaultState() {
		if (from_edit) {
			if (null != selected_list && selected_list.size() > 0) {
				// When ids and titles line up one to one, fields are matched by id.
				if (selected_list.size() == selected_text_list.size()) {
					for (CommunityStyle4EventTextBean bean : default_bean) {
						if (selected_list.contains(bean.getId())) {
							default_state_map.put(bean.getId(), TextUtils.equals("1", bean.getState()) ? -1 : 1);
						}else {
							default_state_map.put(bean.getId(), 0);
						}
					}
				}else {
					// When the counts differ, fields are matched by title instead. If
					// selected_text_list is null or empty, unlocked beans get no map entry in this
					// branch.
					for (CommunityStyle4EventTextBean bean : default_bean) {
						if (TextUtils.equals("1", bean.getState())) {
							default_state_map.put(bean.getId(), -1);
						}else {
							// Each matching title sets the state to 1. A field starts at 0 first,
							// so a title with no match leaves it unselected.
							if (null != selected_text_list && selected_text_list.size() > 0) {
								default_state_map.put(bean.getId(), 0);
								for (int i = 0; i < selected_text_list.size(); i++) {
									if (TextUtils.equals(selected_text_list.get(i), bean.getTitle())) {
										default_state_map.put(bean.getId(), 1);
									}
								}
							}
						}
					}
				}
			}else {
				// When editing with no ids, fields are matched by title alone, and every unlocked
				// bean gets an entry starting at 0.
				for (CommunityStyle4EventTextBean bean : default_bean) {
					if (TextUtils.equals("1", bean.getState())) {
						default_state_map.put(bean.getId(), -1);
					}else {
						default_state_map.put(bean.getId(), 0);
						if (null != selected_text_list && selected_text_list.size() > 0) {
							for (int i = 0; i < selected_text_list.size(); i++) {
								if (TextUtils.equals(selected_text_list.get(i), bean.getTitle())) {
									default_state_map.put(bean.getId(), 1);
								}
							}
						}
					}
				}
			}
		}else {
			// Not editing but ids were given: fields are matched by id exactly as in the first
			// branch.
			if (null != selected_list && selected_list.size() > 0) {
				for (CommunityStyle4EventTextBean bean : default_bean) {
					if (selected_list.contains(bean.getId())) {
						default_state_map.put(bean.getId(), TextUtils.equals("1", bean.getState()) ? -1 : 1);
					}else {
						default_state_map.put(bean.getId(), 0);
					}
				}
			}else {
				// With no previous selection, only locked fields start selected.
				for (CommunityStyle4EventTextBean bean : default_bean) {
					default_state_map.put(bean.getId(), TextUtils.equals("1", bean.getState()) ? -1 : 0);
				}
			}
		}
		
		// The grid is drawn only after the map is filled, because getView reads a state for every
		// bean it shows.
		setDefaultOptionData();
	}
	
	/**
	 * Attaches a new adapter to the grid and makes a tap toggle a field between 0 and 1. The
	 * transparent selector hides the default pressed highlight.
	 */
	private void setDefaultOptionData() {
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewAdapter = new GridViewAdapter();
		noScrollgridview.setAdapter(gridViewAdapter);

		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				String id = default_bean.get(position).getId();
				// Locked fields, with state -1, ignore taps, so they stay selected.
				if (-1 == default_state_map.get(id)) {
					return;
				}
				
				//点击更新状态  （0-未选中  1-选中）
				default_state_map.put(id, 1 == default_state_map.get(id) ? 0 : 1);
				
				// Re-binds the visible cells so the tapped cell's text color follows its new
				// state.
				gridViewAdapter.update();
			}
		});
	}
	
	/**
	 * Binds default_bean to the grid cells, coloring each cell by its state in default_state_map.
	 */
	private class GridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The cell count is the map size. It equals default_bean's length only when every bean
			// has its own distinct id with an entry, since getView indexes default_bean by
			// position.
			return default_state_map.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId are not used here; the click handler reads default_bean by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.community4_event_edit_select_plate_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.choose_plate_item_name);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
				// Three cells per row. For example, if WIDTH is 1080 and toDip(80) returns 240,
				// each cell is (1080 - 240) / 3 = 280 wide. The size is set only when a view is
				// first inflated; recycled views keep it.
				lp.width = (Variable.WIDTH - Util.toDip(80)) / 3;
				lp.height = Util.toDip(44);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			CommunityStyle4EventTextBean bean = default_bean.get(position);
			
			holder.name.setText(bean.getTitle());
			
			// Selected and locked fields use the highlight color; unselected fields are gray.
			if (1 == default_state_map.get(bean.getId()) || -1 == default_state_map.get(bean.getId())) {
				holder.name.setTextColor(bt_color);
			}else {
				holder.name.setTextColor(Color.GRAY);
			}
			
			// Titles of four or more characters use size 12 instead of 14. The float overload of
			// setTextSize takes sp units.
			if (bean.getTitle().length() >= 4) {
				holder.name.setTextSize(12);
			}else {
				holder.name.setTextSize(14);
			}
			// The background is rebuilt on every bind, including for recycled views.
			holder.name.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(5, Color.WHITE, 1, bt_color));
			
			return convertView;
		}
		
		private class ViewHolder{
			public TextView name;
		}
		
		/**
		 * Called after a state change so getView runs again for the visible cells.
		 */
		public void update() {
			this.notifyDataSetChanged();
		}
		
	}
	
}
