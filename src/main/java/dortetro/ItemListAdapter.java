/*
 * Adapter that shows one editable row per Bean, with a label, a value field, a unit spinner and a
 * delete button. Edits in the field or spinner are written into the row's Bean and then reported
 * through TextListener, so the owner can read the list from getValueResistor and recompute. Rows
 * are inflated anew on every getView call, so each call attaches fresh listeners to fresh views. A
 * connectionType below 3 numbers the rows from 0 with a visible delete button, while 3 and above
 * gives fixed rows labelled according to zvezda_treug.
 */
package dortetro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import uu.lab.alex1001000.connecting_resistors.R;

public class ItemListAdapter extends ArrayAdapter<Bean> {
	protected static final String LOG_TAG = "ItemListAdapter";
    private final String TAG = "ItemListAdapter";
	private int layoutResourceId;
	private Context context;
	private ArrayList<Bean> items;
	private double valueResistor = 0;
	private int connectionType;
    /**
     * One spinner adapter built from the ediniciR array and shared by every row's spinner.
     */
    private ArrayAdapter<?> arraySpinner;
    private boolean zvezda_treug = true;

	private TextListener textListener;

	private Typeface tf;

	public ItemListAdapter(Context context, int layoutResourceId,
						   ArrayList<Bean> items, int conn) {
		super(context, layoutResourceId, items);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.items = items;
		this.connectionType = conn;
		this.tf = Typeface.createFromAsset(context.getAssets(),"Myriad-Pro-Light_31642.ttf");
		this.arraySpinner = ArrayAdapter.createFromResource(
					context, R.array.ediniciR, R.layout.text_view_spinner);
		this.arraySpinner.setDropDownViewResource(R.layout.text_view_spinner);
	}

	@SuppressLint("ViewHolder")
	@NonNull
	@Override
	public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

		View row = ((Activity) context).getLayoutInflater().inflate(
				layoutResourceId, parent, false);

		final Holder holder = new Holder();
		holder.bean = items.get(position);

		holder.ibDelete = row.findViewById(R.id.imageButton);
		// Tagging the delete button with the row's Bean lets a click handler find which item to
		// remove.
		holder.ibDelete.setTag(holder.bean);

		holder.etVal1 = row.findViewById(R.id.textView2);
		holder.etVal1.setTypeface(tf);

		holder.tvTotal = row.findViewById(R.id.textView1);
		if(connectionType < 3) {
			holder.tvTotal.setText(context.getString(R.string.R) + String.valueOf(position) +
					context.getString(R.string.ravno));
		} else {
			holder.ibDelete.setVisibility(View.INVISIBLE);
			// True numbers the rows from 1; false names positions 0 to 2 as 12, 23 and 31, and any
			// later position keeps the layout's own label text.
			if(zvezda_treug) {
				holder.tvTotal.setText(context.getString(R.string.R) + String.valueOf(position + 1) +
						context.getString(R.string.ravno));
			} else {
				switch (position) {
					case 0:
						holder.tvTotal.setText(context.getString(R.string.R) + "12" +
								context.getString(R.string.ravno));
					break;
					case 1:
						holder.tvTotal.setText(context.getString(R.string.R) + "23" +
								context.getString(R.string.ravno));
					break;
					case 2:
						holder.tvTotal.setText(context.getString(R.string.R) + "31" +
								context.getString(R.string.ravno));
					break;
				}
			}
		}
		holder.tvTotal.setTypeface(tf);
		holder.spinner = row.findViewById(R.id.spinner);
		holder.spinner.setAdapter(arraySpinner);

		row.setTag(holder);

		// setupItem runs before the text watcher is added, so filling the field with the stored
		// value is not reported as an edit.
		setupItem(holder);
		setVal1TextChangeListener(holder);
		setSpinnerOnItemSelectedListener(holder);

		return row;
	}

	private void setupItem(Holder holder) {
		holder.etVal1.setText(String.valueOf(holder.bean.getVal1()));
		holder.spinner.setSelection(holder.bean.getStatusSpinner());
	}

	private void setVal1TextChangeListener(final Holder holder) {
		holder.etVal1.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so clearing the field keeps the last value. Text that is
				// not a number yet, such as a lone ".", is ignored the same way.
				if (s.toString().length() > 0) {
					try {
						holder.bean.setVal1(Double.parseDouble(s.toString()));
					} catch (NumberFormatException e) {
						return;
					}
					// The spinner position is saved with every accepted edit, so the Bean's value
					// and unit stay paired before the listener is told.
					holder.bean.setStatusSpinner(holder.spinner.getSelectedItemPosition());
					if(textListener != null)
						textListener.textWatcher();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Updates the Bean as the user types but does not notify; afterTextChanged, which
				// follows, sends the one notification.
				if (s.toString().length() > 0) {
					try {
						holder.bean.setVal1(Double.parseDouble(s.toString()));
					} catch (NumberFormatException e) {
						return;
					}
					holder.bean.setStatusSpinner(holder.spinner.getSelectedItemPosition());
				}
			}
		});
	}

	private void setSpinnerOnItemSelectedListener(final Holder holder) {
		holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

				// an empty field, or one that is not a number yet, keeps the previous value
				String text = holder.etVal1.getText().toString();
				try {
					if (text.length() > 0)
						holder.bean.setVal1(Double.parseDouble(text));
				} catch (NumberFormatException e) {
				}
				// Unlike the text watcher, a selection notifies even when the field is empty,
				// using the value already in the Bean.
				holder.bean.setStatusSpinner(holder.spinner.getSelectedItemPosition());
				if(textListener != null)
					textListener.textWatcher();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Returns a new list holding the same Bean objects, so changing a Bean through it shows in the
	 * adapter, but adding or removing entries does not.
	 */
	public ArrayList<Bean> getValueResistor() {
		ArrayList<Bean> arrayList = new ArrayList<>();
		for (Bean bean : items) {
			arrayList.add(bean);
		}
		return arrayList;
	}

	public void setTextListener(TextListener listener){

		this.textListener = listener;

	}

	/**
	 * Only rows built after this call get the new labels, since getView reads the flag when it
	 * inflates a row.
	 */
	public void setZvezda_treug(boolean flag) {
		zvezda_treug = flag;
	}

	/**
	 * Row state kept as the row view's tag: the Bean it edits and its child views.
	 */
	public class Holder {
		Bean bean;
		ImageButton ibDelete;
		EditText etVal1;
		TextView tvTotal;
		Spinner spinner;
	}

	public interface TextListener{

		public void textWatcher();

	}

}
