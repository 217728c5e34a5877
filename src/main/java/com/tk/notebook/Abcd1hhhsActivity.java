/*
 * Edits one note made of a title and a body, kept as two parallel JSON lists in the private
 * "Tknote" preferences. On start, initializeLogic loads both lists with Gson and reads pos1 and
 * pos2 to choose between editing an existing entry, with the fields prefilled, and creating a new
 * one, with both positions set to -1. The button writes the fields back in place or appends them,
 * saves both lists under data1 and data2, then opens Abcd2hhhActivity and finishes.
 */
package com.tk.notebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Abcd1hhhsActivity extends Activity {
	
	    private LinearLayout lin_content_box;
		
	/**
	 * Index of the entry being edited in titles, or -1 for a new note; position2 does the same for
	 * contents. They are held as doubles because they come from Double.parseDouble and are cast to
	 * int on use, so a stored "2" becomes 2.0 and then index 2.
	 */
	private double position = 0;
	private double position2 = 0;
	/**
	 * Each entry holds its text under "content1"; entries in contents use "content2". Both lists
	 * are replaced by the deserialized ones when saved data exists.
	 */
	private ArrayList<HashMap<String, Object>> titles = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> contents = new ArrayList<>();
	
	/**
	 * The save handler and onBackPressed both reuse this one Intent.
	 */
	private Intent intent = new Intent();
	private LinearLayout linear1;
	private LinearLayout linear3_min;
	private TextView textview1;
	private LinearLayout linear2;
	private Button button1;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private EditText edittext1;
	private EditText edittext2;
	
	private SharedPreferences Tknote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abcd1hhhs);
		// initialize must run first, because initializeLogic reads Tknote and fills the edit texts
		// that it looks up.
		initialize(savedInstanceState);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear3_min = findViewById(R.id.linear3_min);
		textview1 = findViewById(R.id.textview1);
		linear2 = findViewById(R.id.linear2);
		button1 = findViewById(R.id.button1);
		linear3 = findViewById(R.id.linear3);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		linear6 = findViewById(R.id.linear6);
		edittext1 = findViewById(R.id.edittext1);
		lin_content_box = findViewById(R.id.lin_content_box);
		edittext2 = findViewById(R.id.edittext2);
		Tknote = getSharedPreferences("Tknote", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Nothing is saved unless both fields are non-empty; otherwise only the warning is
				// shown.
				if ((!edittext1.getText().toString().equals("")) && (!edittext2.getText().toString().equals(""))) {
					// Editing an existing note overwrites the entries at the stored indexes, so
					// the list sizes stay the same.
					if ((position != -1) && (position2 != -1)) {
						(titles.get((int)position)).put("content1", edittext1.getText().toString());
						(contents.get((int)position2)).put("content2", edittext2.getText().toString());
						SketchwareUtil.showMessage(getApplicationContext(), "Content Updated");
					}
					else {
						// titles and contents always grow together, so index i in one list pairs with
						// index i in the other.
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("content1", edittext1.getText().toString());
						titles.add(_item);
						HashMap<String, Object> _item2 = new HashMap<>();
						_item2.put("content2", edittext2.getText().toString());
						contents.add(_item2);
						SketchwareUtil.showMessage(getApplicationContext(), "Saved successfully");
					}
					// Both whole lists are serialized again on every save, in two separate commits
					// that each write synchronously.
					Tknote.edit().putString("data1", new Gson().toJson(titles)).commit();
					Tknote.edit().putString("data2", new Gson().toJson(contents)).commit();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClass(getApplicationContext(), Abcd2hhhActivity.class);
					startActivity(intent);
					// Finishing removes this editor from the back stack, so leaving the list
					// screen does not return here.
					finish();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Required fields are empty....");
				}
			}
		});
		
	}
	
	private void initializeLogic() {
		// An empty default means nothing has been saved yet, so the empty lists created at
		// construction stay in use.
		if (!Tknote.getString("data1", "").equals("")) {
			titles = new Gson().fromJson(Tknote.getString("data1", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (!Tknote.getString("data2", "").equals("")) {
			contents = new Gson().fromJson(Tknote.getString("data2", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// Both keys empty means a new note. Otherwise both must hold numbers that index existing
		// entries in titles and contents.
		if (Tknote.getString("pos1", "").equals("") && Tknote.getString("pos2", "").equals("")) {
			position = -1;
			position2 = -1;
		}
		else {
			position = Double.parseDouble(Tknote.getString("pos1", ""));
			position2 = Double.parseDouble(Tknote.getString("pos2", ""));
			edittext1.setText(titles.get((int)position).get("content1").toString());
			edittext2.setText(contents.get((int)position2).get("content2").toString());
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
	}
	
	@Override
	public void onBackPressed() {
		intent.setAction(Intent.ACTION_VIEW);
		intent.setClass(getApplicationContext(), Abcd2hhhActivity.class);
		startActivity(intent);
		finish();
	}
	 
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills the array as {x, y}, relative to the window rather than the
		// screen.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both ends are included: min 1 and max 6 give nextInt(6), which is 0 to 5, plus 1, which
		// is 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can also hold positions that were unchecked with a false value, so
			// only true entries are collected.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels for the current density: 16 at density 2.0 returns 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	

	
	

	
}
