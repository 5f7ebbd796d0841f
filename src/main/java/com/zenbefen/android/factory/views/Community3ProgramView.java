/*
 * Shows a bottom-anchored dialog with a single wheel of tag titles, then hands the chosen
 * Community3TagBean to an IClickCallBack when the confirm button is pressed. The constructor
 * inflates the picker layout and builds the dialog, and show(list) stores the list, gives it to
 * the wheel adapter and displays the dialog. While the wheel scrolls, onChanged(WheelView3)
 * records the current index in postion. The confirm handler reads that index against the stored
 * list, so show must have run before confirm can deliver anything.
 */
package com.zenbefen.android.factory.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Community3ArrayWheelAdapter;
import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.factory.wheel.WheelView2;
import com.zenbefen.android.factory.wheel.secondary.WheelView3;
import com.zenbefen.android.factorymodcommunitystyle3.R;

import java.util.ArrayList;

public class Community3ProgramView implements OnWheelChangedListener{
	
	private Context mContext;
	private Dialog dialog;
	private View childView;
	private TextView btnCancel,btnSubmit;
	private WheelView3 wheelView;
	private Community3ArrayWheelAdapter adapter;
	/**
	 * List last passed to show; show swaps a null argument for an empty list, so after any show
	 * call this is never null.
	 */
	private ArrayList<Community3TagBean> list;
	private IClickCallBack listener;
	/**
	 * Index of the wheel's current item as reported by onChanged(WheelView3); it starts at 0 and
	 * is the index the confirm button looks up in list.
	 */
	private int postion;
	public Community3ProgramView(Context context,IClickCallBack listener) {
		mContext = context;
		this.listener = listener;
		initChildView();
		initPop();
	}
	
	private void initChildView(){
		childView = LayoutInflater.from(mContext).inflate(R.layout.community3_program_picview, null);
		btnCancel = (TextView) childView.findViewById(R.id.btn_cancel);
		btnSubmit = (TextView) childView.findViewById(R.id.btn_ok);
		wheelView = (WheelView3) childView.findViewById(R.id.wheel);
		// Registering this object as the changing listener is what keeps postion in step with the
		// wheel; without it, confirm would always pick index 0.
		wheelView.setDrawShadows(false);
		wheelView.addChangingListener(Community3ProgramView.this);
		adapter = new Community3ArrayWheelAdapter(mContext);
		adapter.setItemResource(R.layout.community3_text);
		adapter.setItemTextResource(R.id.text);
		wheelView.setViewAdapter(adapter);
		
		btnCancel.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View args0) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		btnSubmit.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				// The bean is only delivered when the index falls inside the stored list, so a
				// list of 3 with postion 3 (or an empty list) skips the callback.
				if (listener != null && list != null && list.size() >0 && postion < list.size()) {
					listener.click(list.get(postion));
				}
				// The dialog closes whether or not the callback ran.
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * Returns the titles in list order, for example two beans titled A and B give {A, B}, and
	 * returns null rather than an empty array for a null or empty list.
	 */
	private String[] getNames(ArrayList<Community3TagBean> list){
		String[] name = null;
		if (list != null && list.size() > 0) {
			name = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				name[i] = list.get(i).getTitle();
			}
		}
		return name;
	}
	
	private void initPop(){
		
		dialog = new Dialog(mContext, R.style.Community3DateTimePickerDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back button cancels the dialog, but a touch outside it does not, so the user leaves
		// through the buttons or back.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(childView);
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		// Bottom gravity plus a width of Variable.WIDTH makes the picker span the screen width
		// along the bottom edge.
		params.width = Variable.WIDTH;
		window.setAttributes(params);
		
		
	}
	
	public void show(ArrayList<Community3TagBean> list){
		if (list == null) {
			list = new ArrayList<Community3TagBean>();
		}
		this.list = list;
		// The constructor always builds the dialog, so the else branch is the usual path; in both
		// branches the list reaches the adapter before the dialog is shown.
		if (dialog == null) {
			initChildView();
			initPop();
			adapter.appendData(list);
		}else {
			adapter.appendData(list);
		}
		dialog.show();
	}
	
	public interface IClickCallBack{
		void click(Community3TagBean bean);
	}

	/**
	 * Only WheelView3 events matter to this picker, so the WheelView and WheelView2 callbacks do
	 * nothing.
	 */
	@Override
	public void onChanged(WheelView view, int oldValue, int newValue) {
	}

	@Override
	public void onChanged(WheelView2 wheel, int oldValue, int newValue) {
	}
	
	@Override
	public void onChanged(WheelView3 wheel, int oldValue, int newValue) {
		postion = newValue;
	};

}
