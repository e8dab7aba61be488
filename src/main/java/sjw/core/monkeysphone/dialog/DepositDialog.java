/*
 * Collects a depositor name and phone number for a bank-transfer payment, for either devices or
 * coupons, and submits them to the server. onCreate fills the amount summary, styles the tax notes
 * and wires the buttons. OK checks both fields and shows a confirmation; only that confirmation's
 * OK calls requestPayment. A server result of Y shows a toast, dismisses the dialog and runs
 * onPaid, and any other result shows the server's message. isCoupon picks the summary, the request
 * type and one parameter name, so setCoupon must be called before show().
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.PayCheckRequest;

public class DepositDialog extends Dialog {
	ArrayList<String> memberIds;
	int couponCount;
	int price;
	String goodsName;
	boolean isCoupon = false;
	EditText nameInput, phoneInput;
	Activity activity;
	Runnable onPaid;
	public DepositDialog(Activity activity, String goodsName, int couponCount, int price, ArrayList<String> memberIds, Runnable onPaid) {
		// The fullscreen theme with a translucent black background dims the screen behind the
		// dialog. The keyboard starts hidden, and the window pans instead of resizing when it
		// opens.
		super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.activity = activity;
		this.goodsName = goodsName;
		this.couponCount = couponCount;
		this.price = price;
		this.memberIds = memberIds;
		this.onPaid = onPaid;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_deposit);
		getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setBackgroundDrawable(new ColorDrawable(0x60000000));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	public void setCoupon(boolean coupon)
	{
		isCoupon = coupon;
	}
	private void updateSummary()
	{
		TextView tvCount = (TextView)findViewById(R.id.tv_deposit_count);
		TextView tvPrice = (TextView)findViewById(R.id.tv_deposit_price);
		// In coupon mode the count line is built from goodsName and then hidden, so only the price
		// shows; otherwise it shows couponCount.
		tvCount.setText(isCoupon ? ("쿠폰 " + goodsName + "장") : couponCount + "대");
		tvPrice.setText(TextUtil.formatNumber("" + price) + "원");
		if(isCoupon)
			tvCount.setVisibility(View.GONE);
		else
			tvCount.setVisibility(View.VISIBLE);
	}
	private void requestPayment(final String myname, final String myphone)
	{
		PayCheckRequest req = new PayCheckRequest(activity, isCoupon ? PayCheckRequest.RequestType.PAY_DEPOSIT_COUPON : PayCheckRequest.RequestType.PAY_DEPOSIT){

			@Override
			public void onResponse(int tag, ApiResponse res) {
				// Only the exact result Y counts as success. onPaid runs after the dialog has been
				// dismissed.
				if(res.getResult().equals("Y")){
					Toaster.show(DepositDialog.this.activity, DepositDialog.this.isCoupon ? "입금신청이 완료되었습니다.\n입금 후 쿠폰발급까지 5분정도 소요됩니다." : "입금확인이 완료되어야 정상적인 이용이 가능합니다.", 
							Gravity.CENTER, Toast.LENGTH_LONG);
					DepositDialog.this.dismiss();
					if(DepositDialog.this.onPaid != null)
						DepositDialog.this.onPaid.run();
				}
				else
				{
					new MessageDialog(DepositDialog.this.activity)
					.setMessage(res.getMessage())
					.setOkListener((View.OnClickListener)null)
					.show();
				}
			}
			
		};
		// The first member id goes under m_idx and later ones under numbered keys starting at 2;
		// e.g. three ids give m_idx, m_idx2 and m_idx3, with no m_idx1. An empty list sends no
		// member id.
		for(int i = 0; i < memberIds.size(); i++)
		{
			req.addParam("m_idx" + (i == 0 ? "" : i + 1), memberIds.get(i));
		}
		req.addParam("d_name", myname);
		req.addParam("d_phone", myphone);
		// The same goodsName value goes under a different key in coupon mode.
		req.addParam(isCoupon ? "d_cty" : "d_goodname", goodsName);
		req.addParam("d_price", price + "");
		req.execute(true,true);
	}
	private void applyTaxStyle()
	{
		TextView tvInfo = (TextView)findViewById(R.id.tv_deposit_info);
		tvInfo.setSelected(true);
		TextView tvTaxinfo = (TextView)findViewById(R.id.tv_deposit_taxinfo);
		TextView tvTaxinfoMail = (TextView)findViewById(R.id.tv_deposit_taxinfo_mail);
		String text = tvTaxinfo.getText().toString();
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		// Bolds the first eight characters of the layout's tax note. That text must be at least
		// eight characters long, or setSpan throws.
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, 0);
		tvTaxinfo.setText(ssb);
		text = tvTaxinfoMail.getText().toString();
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new RelativeSizeSpan(1.2f), 0, text.length(), 0);
		tvTaxinfoMail.setText(ss);
	}
	private void bindButtons()
	{
		findViewById(R.id.btn_dlg_cancel).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btn_dlg_ok).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final String name = nameInput.getText().toString();
				final String phone = phoneInput.getText().toString();
				// The name is checked before the phone. The first empty field gets focus, so each
				// tap shows at most one toast.
				if(TextUtil.isEmpty(name))
				{
					Toaster.show(activity, "입금자명을 입력해 주세요.");
					nameInput.requestFocus();
					return;
				}
				if(TextUtil.isEmpty(phone))
				{
					Toaster.show(activity, "연락처를 입력해 주세요.");
					phoneInput.requestFocus();
					return;
				}
				String msg = "입력하신 정보를 한번 더 확인해 주세요.\n입금자명 : " + name + "\n연락처 : " + PhoneNumberUtils.formatNumber(phone)
						+ "\n\n입금계좌 : (국민) 123456-78-901234\n홍길동 (예시상사)\n입금금액 : " + TextUtil.formatNumber("" + price) + "원\n" +
						"* 입금 후 입금확인까지 5분정도 소요됩니다.\n입력하신 정보가 맞으면 확인 버튼을 눌러주세요.";
				SpannableString ss = new SpannableString(msg);
				int fromIdx = msg.indexOf("*");
				// The highlight starts at the asterisk and covers exactly the length of this
				// literal, so it must stay identical to the note line in the message above.
				int toIdx = fromIdx + ("* 입금 후 입금확인까지 5분정도 소요됩니다.".length());
				ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.pink)), fromIdx, toIdx, 0);
				ss.setSpan(new RelativeSizeSpan(0.8f), fromIdx, toIdx, 0);
				ss.setSpan(new StyleSpan(Typeface.BOLD), fromIdx, toIdx, 0);
				// Payment is requested only from the confirmation's OK, using the name and phone
				// captured when OK was first tapped.
				new MessageDialog(activity).setMessage(ss).setOkListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						requestPayment(name, phone);
					}
				}).setCancelListener(null).show();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nameInput = (EditText)findViewById(R.id.et_deposit_myname);
		phoneInput = (EditText)findViewById(R.id.et_deposit_myphone);
		// Stops the fullscreen extract editor from appearing in landscape, so the fields stay
		// visible inside the dialog.
		nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// The input fields are looked up before this because the OK handler bound in bindButtons
		// reads them.
		updateSummary();
		applyTaxStyle();
		bindButtons();
	}
}
