/*
 * Runs a dialog activity where the user picks a cable product, and optionally one of its add-on
 * sub-items, from one or two lists, then hands the choice back on the launching intent. onCreate
 * reads the carrier, preselected indices and list types from intent extras, builds one
 * CableAdapter per list and calls loadCableList for each configured type. Without a sub type,
 * loadCableList fills its adapter straight from the main list reply; with one, it fetches a
 * sub-list per main item and fills the adapter once every reply is in. The two adapters share
 * selection, so picking in one clears the other. The OK button validates the selection, prefers
 * the first list, and returns resultMain/resultSub plus type names.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.AgreementRequest;
import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.util.DividerItemDecoration;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * Expects the extra "telecom" as a serializable Carrier, plus index strings and CableType names;
 * the second list's type extras are read under keys that start with a capital S.
 */
public class DlgCableChoice extends DlgBase
{
	/**
	 * Carrier passed to every list request and to the plan-image request, and also used to pick
	 * carrier-specific titles.
	 */
	Carrier telecom;

	RelativeLayout firstListLayout;
	RelativeLayout secondListLayout;

	/**
	 * Preselected idx values from the intent. When a main idx comes without a sub idx, onCreate
	 * sets the sub to the main idx plus "-1", which is the idx given to the synthetic no-service
	 * sub-item built in loadCableList.
	 */
	String firstMainIdx = "";
	String firstSubIdx = "";
	String secondMainIdx = "";
	String secondSubIdx = "";

	/**
	 * Null when the extra is missing or is not an enum name. A null secondMainType means
	 * single-list mode: the second list is hidden, sub-item text size changes, and OK validation
	 * follows the single-list path.
	 */
	CableType firstMainType;
	CableType firstSubType;
	CableType secondMainType;
	CableType secondSubType;

	RecyclerView firstRecycler;
	RecyclerView secondRecycler;

	CableAdapter firstAdapter;
	CableAdapter secondAdapter;

	/**
	 * One row: a main product and, only when its list has a sub type, the product's sub-items;
	 * subItems stays null in lists without a sub type.
	 */
	private class CableEntry
	{
		CableItem product;
		ArrayList<CableItem> subItems;
	}
	/**
	 * The plan-image button's visibility is decided by the first list's main type for holders of
	 * both adapters, so it shows only when that type is TV.
	 */
	private class CableViewHolder extends RecyclerView.ViewHolder
	{
		TextView title;
		TextView info;

		LinearLayout container;
		View button;

		public CableViewHolder(View v_)
		{
			super(v_);

			title = (TextView)v_.findViewById(R.id.tv_cablelist_item_title);
			info = (TextView)v_.findViewById(R.id.tv_cablelist_item_info);

			container = (LinearLayout)v_.findViewById(R.id.ll_cablelist_item_container);
			button = v_.findViewById(R.id.btn_cablelist_item);
			button.setVisibility(CableType.TV.equals(firstMainType) ? View.VISIBLE : View.INVISIBLE);
			// The row is inflated without a parent, so it is given full-width params here;
			// otherwise the recycler would fall back to its default wrap-content params.
			itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	private class CableAdapter extends RecyclerView.Adapter<CableViewHolder>
	{
		/**
		 * Selection is kept as idx strings rather than positions, so it still applies after
		 * setItems swaps the list; an empty key means nothing is selected.
		 */
		private ArrayList<CableEntry> items = new ArrayList<CableEntry>();
		private String mainKey = "";
		private String subKey = "";

		/**
		 * Decides which adapter counts as this one and which as the other in onSubItemClick.
		 */
		private boolean isFirstList = true;

		public CableAdapter(boolean isFirstList)
		{
			this.isFirstList = isFirstList;
		}

		public void setKeys(String mainKey_, String subKey_)
		{
			mainKey = mainKey_;
			subKey = subKey_;
		}

		public void setItems(ArrayList<CableEntry> items_)
		{
			items = items_;

			notifyDataSetChanged();
		}

		/**
		 * Handles taps on a whole row (subIdx -1) and on a sub-item. It clears the other adapter,
		 * stores this entry's idx and the tapped sub's idx, then redraws both lists. Example:
		 * tapping sub 2 of entry "A" in the first list gives first keys ("A", idx of sub 2) and
		 * second keys ("", "").
		 */
		protected void onSubItemClick(CableEntry item, int subIdx)
		{
			(isFirstList ? secondAdapter : firstAdapter).clearSelection();

			String newMainIdx = item.product.getIdx();
			// A row tap on an entry that has sub-items leaves subKey empty, so no sub is
			// highlighted and getSelectedSub returns null unless a sub idx is itself empty.
			String newSubIdx = (item.subItems == null || subIdx < 0 ? "" : item.subItems.get(subIdx).getIdx());

			(isFirstList ? firstAdapter : secondAdapter).setKeys(newMainIdx, newSubIdx);

			firstAdapter.notifyDataSetChanged();
			secondAdapter.notifyDataSetChanged();
		}

		@Override
		public int getItemCount() { return items.size(); }

		@Override
		public CableViewHolder onCreateViewHolder(ViewGroup parent, int pos) { return createItemViewHolder(parent, pos); }

		@Override
		public void onBindViewHolder(CableViewHolder holder, int pos) { bindItem(holder, pos); }

		public void bindItem(final CableViewHolder holder, int pos)
		{
			final CableEntry entry = items.get(pos);

			holder.title.setText(entry.product.getTitle());
			holder.info.setText(entry.product.getInfo());

			// Empty info is GONE when sub-items fill the row, but stays INVISIBLE, keeping its
			// space, when the row has none.
			int infoVisibility = View.INVISIBLE;
			if(TextUtil.isEmpty(entry.product.getInfo()))
			{
				if(entry.subItems != null && entry.subItems.size() > 0)
					infoVisibility = View.GONE;
			}
			else
			{
				infoVisibility = View.VISIBLE;
			}
			holder.info.setVisibility(infoVisibility);

			if(entry.subItems != null && entry.subItems.size() > 0)
			{
				// Holders are recycled, so the old entry's sub-item views must be dropped or they
				// would pile up with the new ones.
				holder.container.removeAllViews();

				for(int i = 0; i < entry.subItems.size(); i++)
				{
					View v = createSubItemView(i != 0, entry.subItems.get(i));

					final int subIdx = i;
					v.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							DlgCableChoice.CableAdapter.this.onSubItemClick(entry, subIdx);
						}
					});
					holder.container.addView(v);
				}

				holder.container.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.container.setVisibility(View.GONE);
			}

			// The row is highlighted when its idx equals mainKey. Child i of the container matches
			// subItems[i] because the container was just built in that order. Unselected rows are
			// reset explicitly, since a recycled view keeps its old highlight.
			if(!TextUtil.isEmpty(mainKey) && mainKey.equals(entry.product.getIdx()))
			{
				if(entry.subItems == null)
				{
					setItemSelected(true, holder.itemView);
				}
				else
				{
					setItemSelected(true, holder.itemView);

					for(int i = 0; i < holder.container.getChildCount(); i++)
					{
						setSubItemSelected((subKey != null && subKey.equals(entry.subItems.get(i).getIdx())), holder.container.getChildAt(i));
					}
				}
			}
			else
			{
				setItemSelected(false, holder.itemView);

				for(int i = 0; i < holder.container.getChildCount(); i++)
				{
					setSubItemSelected(false, holder.container.getChildAt(i));
				}
			}
		}

		/**
		 * Builds one sub-item cell. Every cell has weight 1 and width 0, so n cells share the row
		 * equally, and each cell after the first gets a 1px left margin that shows as a separator.
		 * Single-list mode uses a different text size dimension.
		 */
		private View createSubItemView(boolean space, final CableItem item)
		{
			RelativeLayout view = (RelativeLayout)View.inflate(context, R.layout.item_dlg_cable_cablelist_sub, null);

			// Assumes the title TextView is the first child of the inflated sub-item layout.
			TextView tv = (TextView)view.getChildAt(0);
			tv.setText(item.getTitle());

			LinearLayout.LayoutParams params;
			if(secondMainType == null)
			{
				int margin = getResources().getDimensionPixelSize(R.dimen.all10);

				int width = getWindow().getAttributes().width;
				int itemWidth = (width - (margin * 2)) / 3;

				params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_cable_result_content));
			}
			else
			{
				params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_cable_item_title));
			}
			params.setMargins((space ? 1 : 0), 0, 0, 0);
			view.setLayoutParams(params);

			return view;
		}

		/**
		 * Listeners are attached once per holder and look up the entry through getAdapterPosition
		 * when clicked, so they stay correct after the holder is rebound to another row.
		 */
		public CableViewHolder createItemViewHolder(ViewGroup parent, int pos)
		{
			View v = View.inflate(context, R.layout.item_dlg_cable_cablelist, null);

			final CableViewHolder holder = new CableViewHolder(v);

			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					DlgCableChoice.CableAdapter.this.onSubItemClick(items.get(holder.getAdapterPosition()), -1);
				}
			});

			holder.button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CableEntry item = items.get(holder.getAdapterPosition());

					// The TYPE sent for the plan image: for one carrier it comes from the title,
					// checking "OTV" before "OTS"; in all other cases it is empty.
					String tvType = "";
					if(telecom == Carrier.KT)
					{
						if(item.product.getTitle().contains("OTV"))
						{
							tvType = "OTV";
						}
						else if(item.product.getTitle().contains("OTS"))
						{
							tvType = "OTS";
						}
					}

					requestPlanImage(tvType);
				}
			});

			return holder;
		}

		/**
		 * Linear scan for the entry whose idx equals mainKey. Returns null when nothing is
		 * selected or when the key is not in the current items, for example before the list has
		 * loaded.
		 */
		public CableItem getSelectedMain()
		{
			for(CableEntry entry : items)
			{
				if(mainKey != null && mainKey.equals(entry.product.getIdx()))
				{
					return entry.product;
				}
			}

			return null;
		}

		/**
		 * Three outcomes: null means no usable sub is chosen and OK validation stops; an empty
		 * CableItem means the selected main has no sub-items, or its no-service item was picked;
		 * otherwise it returns the chosen sub-item. The title checks match the synthetic item
		 * titles built in loadCableList.
		 */
		public CableItem getSelectedSub()
		{
			for(final CableEntry entry : items)
			{
				if(subKey != null && mainKey.equals(entry.product.getIdx()))
				{
					if(entry.subItems == null)
					{
						return new CableItem();
					}

					for(CableItem subItem : entry.subItems)
					{
						if(subKey.equals(subItem.getIdx()))
						{
							if(subItem.getTitle().endsWith("미적용") || subItem.getTitle().contains("미구매"))
							{
								return new CableItem();
							}
							else
							{
								return subItem;
							}
						}
					}
				}
			}

			return null;
		}

		public void clearSelection()
		{
			// With both keys empty, getSelectedMain and getSelectedSub return null for this
			// adapter.
			mainKey = subKey = "";

			notifyDataSetChanged();
		}

		/**
		 * Sends the carrier code and tvType. On result "Y", the response message is the image path
		 * and opens in PhotoZoomDialog. Otherwise the message is toasted, with fixed fallback text
		 * when it is empty.
		 */
		private void requestPlanImage(String tvType)
		{
			AgreementRequest request = new AgreementRequest(context, AgreementRequest.AgreementType.CABLE_TV_PLAN)
			{
				@Override
				public void onResponse(int i, ApiResponse response)
				{
					String path = response.getMessage();
					if(response.getResult().equals("Y"))
					{
						String title = "TV 편성표 보기(" + telecom.getDisplayName() + ")";
						DlgCableChoice.this.context.startActivity(PhotoZoomDialog.createIntent(DlgCableChoice.this.context, title, path));
					}
					else
					{
						String message = (TextUtil.isEmpty(path) ? "등록된 이미지가 없습니다." : path);
						Toaster.show(DlgCableChoice.this.context, message);
					}
				}
			};
			request.addParam("ETONG", telecom.getCode());
			request.addParam("TYPE", tvType);

			request.request(true, true);
		}

		private void setItemSelected(boolean selected, View itemView)
		{
			itemView.setSelected(selected);
			itemView.setBackgroundColor(selected ? 0xFFF1F1F1 : 0xFFFFFFFF);
		}

		/**
		 * Switches the cell between its selected look (dark background, white text, check icon)
		 * and its plain look; a drawable id of 0 removes the icon.
		 */
		private void setSubItemSelected(boolean selected, View cableSubItem)
		{
			if(cableSubItem == null)
				return;

			cableSubItem.setSelected(selected);
			cableSubItem.setBackgroundColor(selected ? 0xFF2F2F2F : 0xFFFFFFFF);

			TextView tv = (TextView)cableSubItem.findViewById(R.id.tv);
			tv.setCompoundDrawablesWithIntrinsicBounds((selected ? R.drawable.check_detail : 0), 0, 0, 0);
			tv.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
		}

	}
	/**
	 * Enum.valueOf throws for a null name and for an unknown name; both are swallowed, so the
	 * result is null and that list slot counts as unused.
	 */
	private CableType parseServiceType(String serviceTypeParam)
	{
		CableType type = null;
		try
		{
			type = CableType.valueOf(getIntent().getStringExtra(serviceTypeParam));
		}
		catch(Exception e) {}

		return type;
	}
	/**
	 * With no first type, the second layout keeps whatever visibility its layout declares.
	 */
	private void updateSecondListVisibility()
	{
		if(firstMainType == null)
			return;

		secondListLayout.setVisibility(secondMainType == null ? View.GONE : View.VISIBLE);
	}
	/**
	 * v picks the target adapter and recycler by comparing its id with the first layout's id. The
	 * list message shows a loading text until the reply is handled.
	 */
	private void loadCableList(final Carrier telecom, final CableType type, final CableType subType, final ViewGroup v)
	{
		final TextView message = (TextView)v.findViewById(R.id.tv_cablelist_message);
		message.setText("리스트를 불러오는 중입니다.");
		message.setVisibility(View.VISIBLE);

		ApiCall api = new ApiCall(context, telecom, ApiCall.RequestMode.LIST, type)
		{
			@Override
			public void onResponse(int i, ApiResponse response)
			{
				final ArrayList<CableEntry> parsedItems = new ArrayList<CableEntry>();
				final ArrayList<CableItem> items = response.getList();

				// On a failed result the recycler is left as it was and only the error message
				// shows.
				if(response.getResult().equals("Y") == false)
				{
					message.setText("리스트를 불러올 수 없습니다.2");

					return;
				}

				// An empty main list takes this branch even with a sub type, because no sub-list
				// reply would ever arrive to publish it; result "Y" with no items shows an empty
				// recycler and hides the message.
				if(subType == null || items.size() == 0)
				{
					for(int idx = 0; idx < items.size(); idx++)
					{
						CableEntry entry = new CableEntry();
						entry.product = items.get(idx);

						parsedItems.add(entry);
					}

					(v.getId() == firstListLayout.getId() ? firstAdapter : secondAdapter).setItems(parsedItems);

					boolean success = response.getResult().equals("Y");

					if(v.getId() == firstListLayout.getId())
						firstRecycler.setVisibility(success == false ? View.GONE : View.VISIBLE);
					else
						secondRecycler.setVisibility(success == false ? View.GONE : View.VISIBLE);

					message.setVisibility(success == false ? View.VISIBLE : View.GONE);
					message.setText(success == false ? "리스트를 불러올 수 없습니다.1" : "");
				}
				else
				{
					// One sub-item request is issued per main item. Each reply fills its main
					// item's entry, so the rows keep the list order whatever order replies arrive in.
					for(int idx = 0; idx < items.size(); idx++)
					{
						CableEntry entry = new CableEntry();
						entry.product = items.get(idx);

						parsedItems.add(entry);
					}
					// A one-element array, because the anonymous callbacks can only capture
					// effectively final locals but still need a shared counter they can increment.
					final int[] replies = new int[1];
					new Thread(new Runnable()
					{
						private void loadSubItems(final int i, final CableItem mainItem, final int lastIdx)
						{
							ApiCall api = new ApiCall(DlgCableChoice.this.context, telecom, ApiCall.RequestMode.LIST, subType)
							{
								@Override
								public void onResponse(int code, ApiResponse response)
								{
									// Entries were preallocated in list order, so each reply
									// writes into its own slot by index.
									CableEntry parsedItem = parsedItems.get(i);
									parsedItem.product = mainItem;

									try
									{
										parsedItem.subItems = response.getList();

										// 통신사별 부가서비스 미적용 항목 추가
										if(mainItem.getType().equals(CableType.NET) || mainItem.getType().equals(CableType.NET_TELL) || mainItem.getType().equals(CableType.TELL))
										{
											// For NET, NET_TELL and TELL mains, a no-service item
											// is put first. Its idx, main idx plus "-1", is the
											// default sub key onCreate builds, so a preselected
											// main with no sub preselects this item; on OK,
											// validOrEmpty turns it into an empty item. NET alone
											// gets the label-based title, and NET_TELL under one
											// carrier gets a priced title.
											CableItem noServiceItem = new CableItem();

											boolean isNone = !(mainItem.getType().equals(CableType.NET_TELL) || mainItem.getType().equals(CableType.TELL));
											boolean isKTLG = (mainItem.getType().equals(CableType.NET_TELL) && telecom == Carrier.LG);

											// getSelectedSub matches these titles' endings to return
											// an empty item, so any change here must be made there
											// too.
											noServiceItem.setTitle(isNone ? subType.getLabel() + " 미적용" : (isKTLG ? "단말기 미구매(CPG) (1,100원)" : "단말기 미구매"));
											noServiceItem.setIdx(mainItem.getIdx() + "-1");

											parsedItem.subItems.add(0, noServiceItem);
										}
									}
									catch(Exception e)
									{
										// If the reply has no usable list, the entry gets an empty
										// sub list, so the row still shows and the reply still
										// counts toward publishing.
										parsedItem.subItems = new ArrayList<CableItem>();
									}

									replies[0]++;

									// The list is published and the recycler shown only when the
									// responses for all main items have arrived.
									if(replies[0] == items.size())
									{
										(v.getId() == firstListLayout.getId() ? firstAdapter : secondAdapter).setItems(parsedItems);

										boolean success = (parsedItems.size() == 0 ? false : true);

										message.setVisibility(success == false ? View.VISIBLE : View.GONE);

										if(v.getId() == firstListLayout.getId())
											firstRecycler.setVisibility(success == false ? View.GONE : View.VISIBLE);
										else
											secondRecycler.setVisibility(success == false ? View.GONE : View.VISIBLE);
									}
								}
							};
							api.addParam("TYPE", subType.name());
							api.addParam("CABLE_IDX", mainItem.getIdx());

							api.request(false, false);
						}

						@Override
						public void run()
						{
							for(int idx = 0; idx < items.size(); idx++)
							{
								loadSubItems(idx, items.get(idx), (items.size() - 1));
							}
						}
					}).start();
				}
			}
		};
		// The main list request sends the enum name of the type as TYPE.
		api.addParam("TYPE", type.name());
		api.request(true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dlg_cablechoice);

		// Sizes the dialog from the screen size minus fixed dimensions; createSubItemView later
		// reads this width.
		getWindow().getAttributes().width = TextUtil.getScreenWidth(context, getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all100);
		getWindow().getAttributes().height = TextUtil.getScreenHeight(context, getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all40);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		this.telecom = (Carrier)getIntent().getSerializableExtra("telecom");
		this.firstMainIdx = getIntent().getStringExtra("firstMainIdx");
		this.firstSubIdx = getIntent().getStringExtra("firstSubIdx");
		this.secondMainIdx = getIntent().getStringExtra("secondMainIdx");
		this.secondSubIdx = getIntent().getStringExtra("secondSubIdx");

		firstMainType = parseServiceType("firstMainType");
		firstSubType = parseServiceType("firstSubType");
		// The second list's keys start with a capital S, so the launching code must use exactly
		// this spelling.
		secondMainType = parseServiceType("SecondMainType");
		secondSubType = parseServiceType("SecondSubType");

		firstListLayout = (RelativeLayout)findViewById(R.id.rl_cablelist_list1);
		secondListLayout = (RelativeLayout)findViewById(R.id.rl_cablelist_list2);

		firstRecycler = (RecyclerView)firstListLayout.findViewById(R.id.lv_cablelist);
		secondRecycler = (RecyclerView)secondListLayout.findViewById(R.id.lv_cablelist);

		firstRecycler.setLayoutManager(new LinearLayoutManager(context));
		secondRecycler.setLayoutManager(new LinearLayoutManager(context));

		firstRecycler.addItemDecoration(new DividerItemDecoration(0xFFD7D7D7, context.getResources().getDimensionPixelSize(R.dimen.px01)));
		secondRecycler.addItemDecoration(new DividerItemDecoration(0xFFD7D7D7, context.getResources().getDimensionPixelSize(R.dimen.px01)));

		firstAdapter = new CableAdapter(true);
		secondAdapter = new CableAdapter(false);

		firstRecycler.setAdapter(firstAdapter);
		secondRecycler.setAdapter(secondAdapter);

		// Falls back to the no-service item's idx form, so a list with only a preselected main
		// still shows a selected sub.
		if(TextUtil.isEmpty(firstMainIdx) == false && TextUtil.isEmpty(firstSubIdx))
			firstSubIdx = firstMainIdx + "-1";
		if(TextUtil.isEmpty(secondMainIdx) == false && TextUtil.isEmpty(secondSubIdx))
			secondSubIdx = secondMainIdx + "-1";

		firstAdapter.setKeys(firstMainIdx, firstSubIdx);
		secondAdapter.setKeys(secondMainIdx, secondSubIdx);

		if(firstMainType != null)
		{
			// Uses the type label plus a suffix, except TELL under one carrier, which gets its own
			// fixed title; comparing ordinals is the same as comparing the constants.
			String label = telecom == Carrier.LG && firstMainType.ordinal() == CableType.TELL.ordinal() ? "홈보이 선택" : firstMainType.getLabel() + " 선택";
			TextView firstTitle = (TextView)firstListLayout.findViewById(R.id.tv_cablelist_title);
			firstTitle.setText(label);
		}
		if(secondMainType != null)
		{
			String label = telecom == Carrier.LG && secondMainType.ordinal() == CableType.TELL.ordinal() ? "홈보이 선택" : secondMainType.getLabel() + " 선택";

			TextView secondTitle = (TextView)secondListLayout.findViewById(R.id.tv_cablelist_title);
			secondTitle.setText(label);
		}

		// The VAT note shows on both lists only in single-list mode.
		firstListLayout.findViewById(R.id.tv_cablelist_vat).setVisibility(firstMainType == null || secondMainType == null ? View.VISIBLE : View.GONE);
		secondListLayout.findViewById(R.id.tv_cablelist_vat).setVisibility(firstMainType == null || secondMainType == null ? View.VISIBLE : View.GONE);

		// 선택
		View okView = findViewById(R.id.btn_dlg_ok);
		// 취소
		View cancelView = findViewById(R.id.btn_dlg_cancel);
		// 닫기
		View closeView = findViewById(R.id.btn_dlg_close);

		// Cancel returns RESULT_OK with the original intent, the position (-2 when absent) and the
		// first list's type names, but no resultMain/resultSub. Close only finishes, leaving the
		// activity's default RESULT_CANCELED unless a result was set earlier.
		View.OnClickListener closeListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int viewId = v.getId();

				if(viewId == R.id.btn_dlg_cancel)
				{
					Intent newIntent = getIntent();
					newIntent.putExtra("position", getIntent().getIntExtra("position", -2));
					if(firstMainType != null)
						newIntent.putExtra("firstMainType", firstMainType.name());
					if(firstSubType != null)
						newIntent.putExtra("firstSubType", firstSubType.name());

					setResult(RESULT_OK, newIntent);
				}

				finish();
			}
		};
		cancelView.setOnClickListener(closeListener);
		closeView.setOnClickListener(closeListener);
		okView.setOnClickListener(new View.OnClickListener()
		{
			private void showMissingSelection(final String message)
			{
				Toaster.show(context, message + " 상품을 선택해 주세요.");
			}
			// A null item, a null idx, or an idx containing "-1", such as the synthetic "A-1",
			// becomes an empty CableItem.
			private CableItem validOrEmpty(final CableItem item)
			{
				return item == null || item.getIdx() == null || item.getIdx().contains("-1") ? new CableItem() : item;
			}

			@Override
			public void onClick(View v)
			{
				if(firstAdapter == null || secondAdapter == null)
					return;

				// 세컨드 리스트 설정 여부에 따른 검사순서 설정
				if(secondMainType == null)
				{
					// 메인 선택 검사
					if(firstAdapter.getSelectedMain() == null)
					{
						showMissingSelection(firstMainType.getLabel());
						return;
					}
					// 서브 선택 검사
					if(firstAdapter.getSelectedSub() == null)
					{
						showMissingSelection(firstSubType.getLabel());
						return;
					}
				}
				else
				{
					// With two lists, a main from either list will do; the prompt joins the labels
					// as "second/first", with the prefix dropped when the second label is empty.
					if(firstAdapter.getSelectedMain() == null && secondAdapter.getSelectedMain() == null)
					{
						if(firstMainType == null)
						{
							showMissingSelection(secondMainType.getLabel());
							return;
						}
						String message = firstMainType.getLabel();
						String platformPrefix = (TextUtil.isEmpty(secondMainType.getLabel()) ? "" : secondMainType.getLabel() + "/");
						message = platformPrefix + message;

						showMissingSelection(message);
						return;
					}
					if(firstAdapter.getSelectedSub() == null && secondAdapter.getSelectedSub() == null)
					{
						if(firstAdapter.getSelectedMain() == null && secondAdapter.getSelectedMain() == null)
							return;

						String message = (firstAdapter.getSelectedMain() == null ? secondSubType.getLabel() : firstSubType.getLabel());
						showMissingSelection(message);
						return;
					}
				}

				// The first list wins when both hold a selection. The type names are always
				// written under the "firstMainType"/"firstSubType" keys, whichever list supplied
				// them, so the caller reads only those keys.
				Intent newIntent = getIntent();
				newIntent.putExtra("position", getIntent().getIntExtra("position", -2));

				CableItem firstMain = null;
				CableItem firstSub = null;
				CableItem secondMain = null;
				CableItem secondSub = null;

				if(firstAdapter != null)
				{
					firstMain = firstAdapter.getSelectedMain();
					firstSub = firstAdapter.getSelectedSub();
				}
				if(secondAdapter != null)
				{
					secondMain = secondAdapter.getSelectedMain();
					secondSub = secondAdapter.getSelectedSub();
				}

				// 리스트 1의 선택이 리스트 2보다 우선
				if(firstMain != null)
				{
					newIntent.putExtra("resultMain", validOrEmpty(firstMain));
					if(firstMainType != null)
						newIntent.putExtra("firstMainType", firstMainType.name());
				}
				else if(secondMain != null)
				{
					newIntent.putExtra("resultMain", validOrEmpty(secondMain));
					if(secondMainType != null)
						newIntent.putExtra("firstMainType", secondMainType.name());
				}

				if(firstSub != null)
				{
					newIntent.putExtra("resultSub", validOrEmpty(firstSub));
					if(firstSubType != null)
						newIntent.putExtra("firstSubType", firstSubType.name());
				}
				else if(secondSub != null)
				{
					newIntent.putExtra("resultSub", validOrEmpty(secondSub));
					if(secondSubType != null)
						newIntent.putExtra("firstSubType", secondSubType.name());
				}

				setResult(RESULT_OK, newIntent);

				finish();
			}
		});

		// Must run after the layouts are looked up above, since it reads secondListLayout.
		updateSecondListVisibility();

		// Each configured list loads separately, and its reply fills only the adapter matching the
		// layout passed in.
		if(firstMainType != null)
		{
			loadCableList(telecom, firstMainType, firstSubType, firstListLayout);
		}
		if(secondMainType != null)
		{
			loadCableList(telecom, secondMainType, secondSubType, secondListLayout);
		}
	}
}
