/*
 * Parses a JSON array of pay-type entries into PayTypeItem objects and skips entries whose
 * "display" is "0". While parsing, items of types 1/2 and 3/4 are remembered in fields.
 * resolveConflicts then keeps one item of each pair, or rewrites a lone 1 or 3 whose SDK is
 * unavailable, and clears the fields. Because this state lives in the instance, one parser must
 * not run two parses at once.
 */
package com.welrono.sdk.pay.model;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelParser {
	private PayTypeItem type2Item;
	private PayTypeItem type1Item;
	private PayTypeItem type3Item;
	private PayTypeItem type4Item;
	private PayTypeItem pendingItem;

	// Keeps one item of each related pair (1/2 and 3/4), depending on which pay type is available
	private void resolveConflicts(List<PayTypeItem> list) {
		// When both 1 and 2 are listed, 2 is kept whatever its availability. A lone 1 whose SDK
		// check fails is rewritten in place to 2.
		if (this.type1Item != null && this.type2Item != null) {
			list.remove(this.type1Item);
		} else if (this.type1Item != null && !PayManager.getInstance().isPayTypeAvailable(this.type1Item.payType)) {
			this.type1Item.payType = 2;
		}
		// Unlike the 1/2 pair, this pair is decided by availability. For example, [3,4] with type
		// 3 unavailable leaves [4].
		if (this.type3Item != null && this.type4Item != null) {
			if (PayManager.getInstance().isPayTypeAvailable(this.type3Item.payType)) {
				list.remove(this.type4Item);
			} else {
				list.remove(this.type3Item);
			}
		} else if (this.type3Item != null && !PayManager.getInstance().isPayTypeAvailable(this.type3Item.payType)) {
			this.type3Item.payType = 4;
		}
		// Reset so the next parse starts with nothing remembered.
		this.type2Item = null;
		this.type1Item = null;
		this.type3Item = null;
		this.type4Item = null;
		this.pendingItem = null;
	}

	private boolean recordPrimary(List<PayTypeItem> list, PayTypeItem item) {
		boolean recorded = true;
		if (item.payType == 1) {
			// A repeated type overwrites this field, so only its last occurrence can later be
			// removed or rewritten; earlier copies stay in the list.
			this.type1Item = item;
			list.add(item);
		} else if (item.payType == 2) {
			this.type2Item = item;
			list.add(item);
		} else {
			recorded = false;
		}
		return recorded;
	}

	private boolean recordSecondary(List<PayTypeItem> list, PayTypeItem item) {
		boolean recorded = true;
		if (item.payType == 3) {
			this.type3Item = item;
			list.add(item);
		} else if (item.payType == 4) {
			this.type4Item = item;
			list.add(item);
		} else {
			recorded = false;
		}
		return recorded;
	}

	public List<PayTypeItem> parsePayTypes(String json) {
		LinkedList<PayTypeItem> items = new LinkedList<>();
		try {
			JSONArray array = new JSONArray(json);
			int j = 0;
			while (j < array.length()) {
				JSONObject object = array.getJSONObject(j);
				int payType = object.getInt("pay_type");
				if (!"0".equals(object.getString("display"))) {
					PayTypeItem item = new PayTypeItem();
					item.payType = payType;
					// Types outside 1–4 are added without being remembered, so conflict resolution
					// never touches them.
					if (!this.recordPrimary(items, item) && !this.recordSecondary(items, item)) {
						items.add(item);
					}
				}
				++j;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.resolveConflicts(items);
		return items;
	}
}
