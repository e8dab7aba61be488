/*
 * Shows a confirmation popup where the user may pick one carrier and one of several numbered lines
 * before confirming. The setters only store values, and onCreate reads them when the dialog is
 * first shown to build the carrier row and the line list, so every setter must be called before
 * show(). Carrier and line clicks only update selectedTelecom and selectedLine. The OK button
 * hands both values to the SelectListener, and cancel goes to the optional click listener; every
 * button dismisses the dialog.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.LinePlan;

public class ConnectDialog extends Dialog {
	/**
	 * Receives the chosen carrier and the zero-based index of the chosen line, as kept in
	 * selectedLine.
	 */
	public interface SelectListener{
		public void onSelected(Carrier carrier, int line);
	}
	boolean showTelecom;
	boolean showLine;
	Carrier[] telecomOptions;
	LinearLayout telecomContainer;
	LinearLayout lineContainer;
	/**
	 * Defaults to five empty slots, so if lines are shown and setLines is never called, the list
	 * holds five blank rows that cannot be selected.
	 */
	LinePlan[] lines = new LinePlan[5];
	Carrier selectedTelecom;
	/**
	 * Row 0 starts selected even when its slot is empty and could not be clicked.
	 */
	int selectedLine = 0;
	String message = "결합정보가 확인됩니다. 연동하시겠습니까?";
	SelectListener selectListener;
	View.OnClickListener cancelListener;
	public ConnectDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_connect);
		// The dialog is 60% of the screen width, e.g. 1080 px gives 648 px. Its height follows the
		// content and the window background is transparent.
		getWindow().getAttributes().width = (int)(TextUtil.getScreenWidth(context, getWindow().getWindowManager()) * 0.6f);
		getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
	private View createTelecomView(final Carrier carrier)
	{
		LinearLayout v = new LinearLayout(getContext());
		// Zero width with weight 1 splits the carrier row evenly among all the options.
		v.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		v.setOrientation(LinearLayout.HORIZONTAL);
		v.setGravity(Gravity.CENTER);
		ImageView iv = new ImageView(getContext());
		iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		iv.setImageResource(R.drawable.scheckbox);
		v.addView(iv);
		iv = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.all10), 0, 0, 0);
		iv.setLayoutParams(lp);
		iv.setImageResource(carrier.getLogoRes());
		v.addView(iv);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A click selects this option and clears every sibling in the same container, so
				// the options act as a single choice; clicking the selected option again does
				// nothing.
				if(v.isSelected())
					return;
				v.setSelected(true);
				ViewGroup p = (ViewGroup)v.getParent();
				for(int i = 0; i < p.getChildCount(); i++)
				{
					p.getChildAt(i).setSelected(v.equals(p.getChildAt(i)));
				}
				selectedTelecom = carrier;
			}
		});
		// selectedTelecom is compared by identity; by default it is the first element passed to
		// setTelecomOptions.
		if(carrier == selectedTelecom)
			v.setSelected(true);
		return v;
	}
	private void buildLineButtons()
	{
		for(int i = 0; i < lines.length; i++)
		{
			TextView line = new TextView(getContext());
			line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.all40)));
			line.setGravity(Gravity.CENTER);
			line.setMaxLines(1);
			line.setEllipsize(TextUtils.TruncateAt.END);
			line.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text14));
			line.setTextColor(getContext().getResources().getColorStateList(R.color.stxt_detail_check));
			// i + 1 is added as numbers before the string is joined, so index 2 gives 3 followed
			// by the suffix, not 21.
			line.setHint(i + 1 + "회선");
			line.setHintTextColor(0xffaaaaaa);
			// A slot with no number keeps a plain white background and shows only the hint.
			if(lines[i] == null || TextUtil.isEmpty(lines[i].getNumber()))
			{
				line.setBackgroundColor(0xffffffff);
			}
			else
			{
				line.setBackgroundResource(R.drawable.sbg_detail_check);
				// The label is computed once, from the carrier selected when the list is built;
				// later carrier clicks do not relabel the rows.
				line.setText(i + 1 + "회선 (" + lines[i].getLabel(selectedTelecom) + ")");
			}
			line.setSelected(i == selectedLine);
			final int idx = i;
			line.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Hint text does not count toward getText, so clicks on blank slots stop here
					// and never change selectedLine.
					if(v.isSelected() || ((TextView)v).getText().length() <= 0)
						return;
					v.setSelected(true);
					ViewGroup p = (ViewGroup)v.getParent();
					for(int i = 0; i < p.getChildCount(); i++)
					{
						p.getChildAt(i).setSelected(v.equals(p.getChildAt(i)));
					}
					selectedLine = idx;
				}
			});
			lineContainer.addView(line);
		}
	}
	private void buildTelecomViews()
	{
		for(int i = 0; i < telecomOptions.length; i++)
		{
			View v = createTelecomView(telecomOptions[i]);
			telecomContainer.addView(v);
		}
	}
	public void setCancelListener(View.OnClickListener cancelListener)
	{
		this.cancelListener = cancelListener;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}
	public void setSelectListener(SelectListener listener)
	{
		selectListener = listener;
	}
	public void setShowTelecom(boolean use)
	{
		showTelecom = use;
	}
	public void setLines(LinePlan[] lines)
	{
		this.lines = lines;
	}
	public void setTelecomOptions(Carrier[] telecomOptions)
	{
		// Index 0 becomes the preselected carrier, so the array needs at least one element; an
		// empty array throws here.
		selectedTelecom = telecomOptions[0];
		this.telecomOptions = telecomOptions;
	}
	public void setShowLine(boolean show)
	{
		showLine = show;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		telecomContainer = (LinearLayout)findViewById(R.id.ll_dlg_connect_telecom);
		lineContainer = (LinearLayout)findViewById(R.id.ll_dlg_connect_line);
		TextView tvMessage = (TextView)findViewById(R.id.tv_dlg_title);
		LinearLayout button = (LinearLayout)findViewById(R.id.ll_dlg_button);
		// When showTelecom is set, telecomOptions must already be given, because its length is
		// read here.
		if(showTelecom && telecomOptions.length > 0)
		{
			buildTelecomViews();
		}
		else
		{
			telecomContainer.setVisibility(View.GONE);
		}
		if(showLine)
		{
			lineContainer.setVisibility(View.VISIBLE);
			buildLineButtons();
		}
		else
		{
			lineContainer.setVisibility(View.GONE);
		}
		tvMessage.setText(message);
		View.OnClickListener lsn = new View.OnClickListener() {
			
			public void onClick(View v) {
				// The close button shares this listener but fails the id check, so it only
				// dismisses. With no carrier chosen, OK shows a toast but still dismisses below.
				// With no SelectListener, OK just closes the dialog.
				if(v.getId() == R.id.btn_dlg_ok && selectListener != null)
				{
					if(selectedTelecom == null)
						Toaster.show(getContext(), "통신사를 선택해 주세요.");
					else
						selectListener.onSelected(selectedTelecom, selectedLine);
				}
					
				dismiss();
			}
		};
		findViewById(R.id.btn_dlg_close).setOnClickListener(lsn);
		findViewById(R.id.btn_dlg_ok).setOnClickListener(lsn);
		findViewById(R.id.btn_dlg_cancel).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(cancelListener != null)
					cancelListener.onClick(v);
				dismiss();
			}
		});
	}

	
}
