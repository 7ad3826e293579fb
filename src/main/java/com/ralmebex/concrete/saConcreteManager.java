/*
 * Lets the user keep a list of saConcrete objects for the current job. After each change the rows
 * are rebuilt from alObject, and each row's name field, select button and delete button carry that
 * row's object as their tag, which is how the click handlers find what to change. The list is read
 * from concrete.ser in the job folder only when the starting intent's Key extra is "Concrete". It
 * is written back on every pause, so typed names, copies and deletions persist without a save
 * step. The help dialog can show an interstitial ad or open a tutorial address with ACTION_VIEW.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

/**
 * Object manager of the Concrete screen, the same as saBlockManager over saConcrete objects kept
 * in <job>/concrete.ser: new copies the selected object, select, rename by typing, delete, reset.
 */
public class saConcreteManager extends Activity {

	/**
	 * Parent of the object rows; fCreateObjectList empties and refills it on each change.
	 */
	private LinearLayout llObjectList;
	/**
	 * The objects in display order; index 0 is the one Reset keeps. fLoad replaces this reference,
	 * so the handlers and the watcher read the field each time instead of holding the list.
	 */
	private ArrayList<saConcrete> alObject = new ArrayList<saConcrete>();
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_block_manager);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.llMain);
		llObjectList = (LinearLayout) findViewById(R.id.llObjectList);

		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		findViewById(R.id.butReset).setOnClickListener(new listButtonClick());
		findViewById(R.id.butNew).setOnClickListener(new listButtonClick());

		// With any other Key nothing is loaded, so the list starts empty and no rows are shown.
		if (getIntent().getStringExtra("Key").equalsIgnoreCase("Concrete")) {
			fLoad();
		}
		fCreateObjectList();

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
		mainLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void onResume() {
		super.onResume();
		// Keeps the keyboard closed when the screen returns, even though every row holds an
		// EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void onPause() {
		super.onPause();
		// The only place the list is stored: the buttons and the name watcher change it in memory,
		// and each pause writes the whole list.
		fSave();
	}

	public void clickButHelp(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
		builder.setMessage(getResources().getText(R.string.sHelpObjectManager).toString());
		builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				fShowAd();
			}
		});
		builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeConcrete))));
			}
		});
		builder.show();
	}

	public void clickButReset(View view) {
		// With one object the list is emptied completely. With more, it is trimmed back to the
		// first object. An empty list gets no message and stays empty.
		if (alObject.size() == 1) {
			alObject.clear();
			Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
		} else if (alObject.size() > 1) {
			// Counting down keeps the indices still to be removed valid; with size 3 this removes
			// index 2, then index 1.
			for (int i = alObject.size() - 1; i > 0; i--) {
				alObject.remove(i);
			}
			Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT).show();
		}
		fCreateObjectList();
	}

	public void clickButNew(View view) {
		// Used as is when no object is flagged selected, and kept when cloning fails.
		saConcrete theChosenOne = new saConcrete("new concrete object", true);
		// If more than one object is flagged, the copy of the last flagged one is what gets added.
		for (int i = 0; i < alObject.size(); i++) {
			if (alObject.get(i).getbSelected()) {
				try {
					theChosenOne = alObject.get(i).makeClone();
				} catch (Exception e) {
					// on failure the new object declared above is added instead
				}
				theChosenOne.setbSelected(true);
			}
			// Clears the flag on each object already in the list, after any copy of it has been
			// taken and flagged.
			alObject.get(i).setbSelected(false);
		}
		alObject.add(theChosenOne);
		fCreateObjectList();
	}

	public void clickButDelete(View view) {
		// Removes by object rather than by index, taking the first element equal to the row's tag.
		// Deleting the selected row leaves no object selected until another is chosen.
		alObject.remove(view.getTag());
		fCreateObjectList();
	}

	public void clickButSelect(View view) {
		for (int i = 0; i < alObject.size(); i++) {
			alObject.get(i).setbSelected(false);
		}
		((saConcrete) view.getTag()).setbSelected(true);
		fCreateObjectList();
	}

	/**
	 * Rebuilds every row from alObject instead of patching single rows, so the views always match
	 * the list after any handler runs.
	 */
	private void fCreateObjectList() {
		int iLeftRightMenuWidth = (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize);
		int iObjectMenuPadding = (int) getResources().getDimension(R.dimen.dimObjectMenuPadding);
		int iTextEditHeight = (int) getResources().getDimension(R.dimen.dimTextEditHeight);
		llObjectList.removeAllViews();

		for (int i = 0; i < alObject.size(); i++) {
			RelativeLayout.LayoutParams rlMenu = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iTextEditHeight);
			rlMenu.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlMenu.addRule(RelativeLayout.CENTER_VERTICAL);
			rlMenu.setMargins(iObjectMenuPadding, 0, iObjectMenuPadding, 0);
			EditText etName = new EditText(this);
			etName.setText(alObject.get(i).getsName());
			etName.setBackgroundColor(getResources().getColor(alObject.get(i).getbSelected() ? R.color.colSelected : R.color.xlight_grey));
			etName.setGravity(Gravity.CENTER_HORIZONTAL);
			etName.setSelectAllOnFocus(true);
			etName.setSingleLine(true);
			etName.setPadding(0, 10, 0, 0);
			etName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			// Attached after setText, so filling the field does not write the name back into the
			// object.
			etName.addTextChangedListener(new MyTextWatcher(etName));
			// The watcher finds its object again through this tag.
			etName.setTag(alObject.get(i));

			RelativeLayout llLine = new RelativeLayout(this);
			llLine.setTag(alObject.get(i));
			// The row is as tall as a toolbar button, the same size used as the width of both side
			// buttons, so they come out square.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iLeftRightMenuWidth);
			layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);
			llLine.addView(etName, rlMenu);
			// Select is pinned to the left end and delete to the right, drawn over the name field
			// that was added first.
			llLine.addView(fRowButton(R.drawable.button_select, alObject.get(i), false), fSideParams(iLeftRightMenuWidth, RelativeLayout.ALIGN_PARENT_LEFT));
			llLine.addView(fRowButton(R.drawable.button_delete, alObject.get(i), true), fSideParams(iLeftRightMenuWidth, RelativeLayout.ALIGN_PARENT_RIGHT));
			llObjectList.addView(llLine, layoutParams);
		}
	}

	/** The select or delete button at one end of an object's row. */
	private ImageButton fRowButton(int iDrawable, saConcrete tag, final boolean bDelete) {
		// bDelete decides which handler the click reaches; the tag set below lets either handler
		// find the row's object.
		ImageButton button = new ImageButton(this);
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		button.setBackground(getResources().getDrawable(iDrawable));
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (bDelete) {
					clickButDelete(view);
				} else {
					clickButSelect(view);
				}
			}
		});
		button.setTag(tag);
		return button;
	}

	/**
	 * Width iWidth and the full row height, pinned by the given RelativeLayout rule such as
	 * ALIGN_PARENT_LEFT, and centred vertically.
	 */
	private static RelativeLayout.LayoutParams fSideParams(int iWidth, int iSide) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(iSide);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	/**
	 * One listener for the help, reset and new buttons, dispatching on view id; any other id does
	 * nothing.
	 */
	private class listButtonClick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.butHelp:
				clickButHelp(v);
				break;
			case R.id.butReset:
				clickButReset(v);
				break;
			case R.id.butNew:
				clickButNew(v);
				break;
			}
		}
	}

	public void fShowAd() {
		// If the interstitial has not finished loading, the tap does nothing and there is no
		// retry.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Ties one name field to the object stored in its tag.
	 */
	private class MyTextWatcher implements TextWatcher {
		private final EditText myEditText;

		MyTextWatcher(EditText referencedEditText) {
			myEditText = referencedEditText;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each edit copies the field's full text into the name of the tagged object, which is
			// found by its position in alObject.
			alObject.get(alObject.indexOf(myEditText.getTag())).setsName(myEditText.getText().toString());
		}

		public void afterTextChanged(Editable s) {
		}
	}

	private String fPath() {
		// The job folder sits under the app's private files directory and is named by sDirectory
		// in the "settings" preferences, or "default" when that key is unset.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		return getFilesDir() + "/" + settings.getString("sDirectory", "default");
	}

	private void fSave() {
		File path = new File(fPath());
		if (!path.exists()) {
			// mkdir makes only the last folder, which is enough because the files directory above
			// it already exists.
			path.mkdir();
		}
		saMainData.fSave(new File(path, "concrete.ser").getPath(), alObject, this);
	}

	private void fLoad() {
		alObject.clear();
		// If the file is absent or cannot be read, the emptied list comes back.
		alObject = saMainData.fLoad(fPath() + "/concrete.ser", this, alObject);
		// An empty result gets one default selected object, so after a load the screen always has
		// a row.
		if (alObject.size() == 0) {
			alObject.add(new saConcrete("new concrete object", true));
		}
	}
}
