/*
 * Binds ModelBilling items to billing rows showing payment type, date, debit, credit and balance.
 * A status strip is coloured by the item's condition: one colour for "Sudah" in any letter case,
 * another for every other value. Each row's view lookups are cached in a ViewHolder kept as the
 * row's tag.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelBilling;

import java.util.List;

public class AdapterBilling extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ModelBilling> billingList;
	private ViewHolder holder;

	public AdapterBilling(Activity activity, List<ModelBilling> billingList) {
		this.activity = activity;
		this.billingList = billingList;
	}

	@Override
	public int getCount() {
		return billingList.size();
	}

	@Override
	public Object getItem(int location) {
		return billingList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is created on first use and reused for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_billing, null);

			// Lookups happen only when a row is inflated; recycled rows get their holder back from
			// the tag.
			holder = new ViewHolder();
			holder.Pembayaran 	= (TextView) convertView.findViewById(R.id.jenis_bayar);
			holder.Waktu 		= (TextView) convertView.findViewById(R.id.waktu);
			holder.Debet 		= (TextView) convertView.findViewById(R.id.debet);
			holder.Kredit 		= (TextView) convertView.findViewById(R.id.kredit);
			holder.Saldo 		= (TextView) convertView.findViewById(R.id.saldo);
			holder.Status 		= (FrameLayout) convertView.findViewById(R.id.stat);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ModelBilling item = billingList.get(position);

		// Prefixing "" makes setText receive a String, so a numeric field is never taken as a
		// resource id; a null field shows as "null".
		holder.Pembayaran.setText(  ""+item.getPembayaran());
		holder.Waktu.setText(  ""+item.getTanggal());
		holder.Debet.setText(  ""+item.getDebet());
		holder.Kredit.setText(  ""+item.getKredit());
		holder.Saldo.setText(  ""+item.getSaldo());

		// getKondisi must be non-null here. For example, "sudah" and "SUDAH" both match, while
		// "Belum" or an empty string gets the second colour.
		if(item.getKondisi().equalsIgnoreCase("Sudah")) {
			holder.Status.setBackgroundColor(Color.parseColor("#09b83e"));
		} else {
			holder.Status.setBackgroundColor(Color.parseColor("#607d8b"));
		}

		return convertView;
	}

	public List<ModelBilling> getData() {
		return billingList;
	}

	static class ViewHolder {
		int position;
		TextView No;
		TextView Pembayaran;
		TextView Waktu;
		TextView Debet;
		TextView Kredit;
		TextView Saldo;
		FrameLayout Status;
	}
}
