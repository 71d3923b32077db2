/*
 * Shows a questionnaire of ModelDetailEdom items in list_row_edom_detail rows, each with a
 * question, its category and five rating buttons. A button's highlight comes from the model's flag
 * for that position or from its rate value, and the unchosen buttons get the neutral background.
 * Tapping a button sets that position's chosen flag to "1" and the other four to "0", stores the
 * button's label in Rate, sends the rating to the server through addEdom, and calls
 * notifyDataSetChanged so getView redraws the rows from the updated flags. Server replies are
 * handled asynchronously in addEdom's callback.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelDetailEdom;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class AdapterEdomDetail extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ModelDetailEdom> edomList;
	private ViewHolder holder;
	private int Jumlah;
	/**
	 * Holds the last submitted button label for each row index. Its length is fixed in the
	 * constructor, so if the list grows afterwards, a click on a row past the original size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] Rate;

	public AdapterEdomDetail(Activity activity, List<ModelDetailEdom> edomList) {
		this.activity = activity;
		this.edomList = edomList;
		Jumlah = edomList.size();
		Rate = new String[edomList.size()];
	}

	@Override
	public int getCount() {
		return edomList.size();
	}

	@Override
	public Object getItem(int location) {
		return edomList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_row_edom_detail, null);
			holder.No = (TextView) convertView.findViewById(R.id.no);
			holder.IDQuiz = (TextView) convertView.findViewById(R.id.id_quis);
			holder.Question = (TextView) convertView.findViewById(R.id.question);
			holder.Kategori = (TextView) convertView.findViewById(R.id.kategori);
			holder.A = (Button) convertView.findViewById(R.id.sangat_bagus);
			holder.B = (Button) convertView.findViewById(R.id.bagus);
			holder.C = (Button) convertView.findViewById(R.id.cukup);
			holder.D = (Button) convertView.findViewById(R.id.kurang);
			holder.E = (Button) convertView.findViewById(R.id.buruk);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ModelDetailEdom modelEdom = edomList.get(position);

		holder.No.setText(modelEdom.getNo() + "");
		holder.Question.setText(modelEdom.getQuestion() + "");
		holder.Kategori.setText("Kategori : " + modelEdom.getKategori());

		// Each button uses its own highlight drawable when its flag for this position is "1" or
		// when getRate(position) equals its rank (A is 1 through E is 5). Otherwise it gets the
		// neutral absen drawable, which also clears any highlight left on a recycled row.
		if (modelEdom.getSangatBagus(position) == "1" || modelEdom.getRate(position) == 1)
			holder.A.setBackground(ContextCompat.getDrawable(activity, R.drawable.tidak));
		else
			holder.A.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));

		if (modelEdom.getBagus(position) == "1" || modelEdom.getRate(position) == 2)
			holder.B.setBackground(ContextCompat.getDrawable(activity, R.drawable.kurang));
		else
			holder.B.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));

		if (modelEdom.getCukup(position) == "1" || modelEdom.getRate(position) == 3)
			holder.C.setBackground(ContextCompat.getDrawable(activity, R.drawable.izin));
		else
			holder.C.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));

		if (modelEdom.getKurang(position) == "1" || modelEdom.getRate(position) == 4)
			holder.D.setBackground(ContextCompat.getDrawable(activity, R.drawable.sakit));
		else
			holder.D.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));

		if (modelEdom.getBuruk(position) == "1" || modelEdom.getRate(position) == 5)
			holder.E.setBackground(ContextCompat.getDrawable(activity, R.drawable.hadir));
		else
			holder.E.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));

		// Tagging each button with this row's model lets a click handler read the model from the
		// clicked view itself.
		holder.A.setTag(modelEdom);
		holder.B.setTag(modelEdom);
		holder.C.setTag(modelEdom);
		holder.D.setTag(modelEdom);
		holder.E.setTag(modelEdom);

		// Listeners are set again on every bind, so the captured position and modelEdom always
		// match the item shown in this row.
		holder.A.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button check = (Button) v;
				final ModelDetailEdom modelDetailEdom = (ModelDetailEdom) check.getTag();
				holder.A.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
				holder.B.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
				holder.C.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
				holder.D.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
				holder.E.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
				// The five flags act as one choice: the picked rating is "1" and the rest are "0",
				// and the redraw after notifyDataSetChanged reads only these flags and getRate.
				modelDetailEdom.setSangatBagus(position, "1");
				modelDetailEdom.setBagus(position, "0");
				modelDetailEdom.setCukup(position, "0");
				modelDetailEdom.setKurang(position, "0");
				modelDetailEdom.setBuruk(position, "0");
				if (modelDetailEdom.getSangatBagus(position) == "1") {
					// The value sent as Rate is the button's visible label, so changing the button
					// text in the layout changes what the server receives.
					Rate[position] = holder.A.getText().toString();
					addEdom(modelEdom.getIdQuiz(), modelDetailEdom.getMhswID(), modelDetailEdom.getDosenID(),
							modelDetailEdom.getJadwalID(), Rate[position]);
					notifyDataSetChanged();
					// Only this handler marks the item with setKondisi("1"), and only when the
					// tapped row is the last one. For a list of 10 questions that is position 9.
					if (position == getCount() - 1) {
						modelEdom.setKondisi("1");
					}
				}
			}
		});

				// Works like the A handler with Bagus as the chosen flag. It does not clear the
				// backgrounds itself; the new highlight comes from the redraw.
				holder.B.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button check = (Button) v;
						final ModelDetailEdom modelDetailEdom = (ModelDetailEdom) check.getTag();
						modelDetailEdom.setSangatBagus(position, "0");
						modelDetailEdom.setBagus(position, "1");
						modelDetailEdom.setCukup(position, "0");
						modelDetailEdom.setKurang(position, "0");
						modelDetailEdom.setBuruk(position, "0");
						if (modelDetailEdom.getBagus(position) == "1") {
							Rate[position] = holder.B.getText().toString();
							addEdom(modelEdom.getIdQuiz(), modelDetailEdom.getMhswID(), modelDetailEdom.getDosenID(),
									modelDetailEdom.getJadwalID(), Rate[position]);
							notifyDataSetChanged();
						}
					}
				});

				// Same flow with Cukup as the chosen flag.
				holder.C.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button check = (Button) v;
						final ModelDetailEdom modelDetailEdom = (ModelDetailEdom) check.getTag();
						modelDetailEdom.setSangatBagus(position, "0");
						modelDetailEdom.setBagus(position, "0");
						modelDetailEdom.setCukup(position, "1");
						modelDetailEdom.setKurang(position, "0");
						modelDetailEdom.setBuruk(position, "0");
						if (modelDetailEdom.getCukup(position) == "1") {
							Rate[position] = holder.C.getText().toString();
							addEdom(modelEdom.getIdQuiz(), modelDetailEdom.getMhswID(), modelDetailEdom.getDosenID(),
									modelDetailEdom.getJadwalID(), Rate[position]);
							notifyDataSetChanged();
						}
					}
				});

				// Same flow with Kurang as the chosen flag.
				holder.D.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button check = (Button) v;
						final ModelDetailEdom modelDetailEdom = (ModelDetailEdom) check.getTag();
						modelDetailEdom.setSangatBagus(position, "0");
						modelDetailEdom.setBagus(position, "0");
						modelDetailEdom.setCukup(position, "0");
						modelDetailEdom.setKurang(position, "1");
						modelDetailEdom.setBuruk(position, "0");
						if (modelDetailEdom.getKurang(position) == "1") {
							Rate[position] = holder.D.getText().toString();
							addEdom(modelEdom.getIdQuiz(), modelDetailEdom.getMhswID(), modelDetailEdom.getDosenID(),
									modelDetailEdom.getJadwalID(), Rate[position]);
							notifyDataSetChanged();
						}
					}
				});

				// Same flow with Buruk as the chosen flag.
				holder.E.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button check = (Button) v;
						final ModelDetailEdom modelDetailEdom = (ModelDetailEdom) check.getTag();
						modelDetailEdom.setSangatBagus(position, "0");
						modelDetailEdom.setBagus(position, "0");
						modelDetailEdom.setCukup(position, "0");
						modelDetailEdom.setKurang(position, "0");
						modelDetailEdom.setBuruk(position, "1");
						if (modelDetailEdom.getBuruk(position) == "1") {
							Rate[position] = holder.E.getText().toString();
							addEdom(modelEdom.getIdQuiz(), modelDetailEdom.getMhswID(), modelDetailEdom.getDosenID(),
									modelDetailEdom.getJadwalID(), Rate[position]);
							notifyDataSetChanged();
						}
					}
				});

		return convertView;
	}

	/**
	 * Returns the adapter's own list, so changes to it show after notifyDataSetChanged.
	 */
	public List<ModelDetailEdom> getData() {
		return this.edomList;
	}

	static class ViewHolder {
		int position;
		TextView Header, No, Question, IDQuiz, Kategori;
		Button A, B, C, D, E;
	}

	/**
	 * Sends one rating as five form body fields to Path.URL plus "addEdomDetail" through Ion. The
	 * call returns at once and the reply arrives later in onCompleted, after the local flags have
	 * already been updated.
	 */
	private void addEdom(final String KuisionerID, final String MhswID, final String DosenID, final String JadwalID, String Rate) {
		Ion.with(activity)
				.load(Path.URL + "addEdomDetail")
				.setBodyParameter("Kuisioner_id", KuisionerID)
				.setBodyParameter("MhswID", MhswID)
				.setBodyParameter("DosenID", DosenID)
				.setBodyParameter("JadwalID", JadwalID)
				.setBodyParameter("Rate", Rate)
				.asJsonObject()
				.setCallback(new FutureCallback<JsonObject>() {
					@Override
					public void onCompleted(Exception e, JsonObject result) {
						// When the request fails, Ion passes an exception with a null result, so
						// the lookup below throws. A reply without responseData or results throws
						// the same way.
						try {
							JsonArray arr = result.getAsJsonObject("responseData").getAsJsonArray("results");
							for (int i = 0; i < arr.size(); i++) {
							}
						} catch (Exception er) {
							// Any such error is shown as the exception text in a short toast. The
							// rating already applied to the model and Rate is not undone.
							Toast.makeText(activity, er.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
