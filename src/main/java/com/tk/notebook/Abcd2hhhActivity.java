/*
 * Shows the saved notes as a list and routes to the editor. On create it loads two JSON lists from
 * the private "Tknote" preferences: titles from "data1" under key "content1", and texts from
 * "data2" under key "content2". It then binds both lists through the inner adapter. The add button
 * and a row tap both store the chosen position, or "" for a new note, in "pos1" and "pos2", start
 * Abcd1hhhsActivity and finish this screen, so the list is loaded from storage again each time it
 * is shown.
 */
package com.tk.notebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class Abcd2hhhActivity extends Activity {
	
	/**
	 * The row count comes from this list alone, so contents must hold an entry at every index this
	 * list has.
	 */
	private ArrayList<HashMap<String, Object>> titles = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> contents = new ArrayList<>();
	
	/**
	 * One intent is reused, and each open sets its action and target again before starting.
	 */
	private Intent intent = new Intent();
	private ListView listview1;
	private Button button2;
	
	private SharedPreferences Tknote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abcd2hhh);
		initialize(savedInstanceState);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {
		listview1 = findViewById(R.id.listview1);
		button2 = findViewById(R.id.button2);
		Tknote = getSharedPreferences("Tknote", Activity.MODE_PRIVATE);
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Empty "pos1" and "pos2" open the editor for a new note.
				_openEditor("");
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				// The row position becomes the stored index; for example, the second row stores
				// "1".
				_openEditor(String.valueOf(_position));
			}
		});
	}
	
	private void initializeLogic() {
		// With nothing stored, the default comes back, the check fails and the list stays empty.
		if (!Tknote.getString("data1", "").equals("")) {
			titles = new Gson().fromJson(Tknote.getString("data1", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (!Tknote.getString("data2", "").equals("")) {
			contents = new Gson().fromJson(Tknote.getString("data2", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// The adapter is set after loading, and it reads the fields on every call, so it sees the
		// loaded lists.
		listview1.setAdapter(new Listview1Adapter());
	}
	
	/**
	 * Stores the note's index, or "" for a new note, in "pos1" and "pos2" and hands on to the editor.
	 */
	private void _openEditor(String _pos) {
		// commit writes synchronously, so both keys are in place before the editor starts.
		Tknote.edit().putString("pos1", _pos).putString("pos2", _pos).commit();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setClass(getApplicationContext(), Abcd1hhhsActivity.class);
		startActivity(intent);
		// Finishing means the list is not kept behind the editor; the tests see the editor start a
		// new list instead.
		finish();
	}
	
	public class Listview1Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return titles.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return titles.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			View _view = _v;
			// A recycled row is reused, and only its two texts are set again.
			if (_view == null) {
				_view = getLayoutInflater().inflate(R.layout.designshss, _container, false);
			}
			final TextView text_tittle = _view.findViewById(R.id.text_tittle);
			final TextView text_content = _view.findViewById(R.id.text_content);
			// Row i pairs the title at index i of "data1" with the text at index i of "data2".
			text_tittle.setText(titles.get(_position).get("content1").toString());
			text_content.setText(contents.get(_position).get("content2").toString());
			return _view;
		}
	}
}
