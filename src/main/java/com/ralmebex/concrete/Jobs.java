/*
 * Lists saved jobs, which are the entries of the app's private files directory, and lets the user
 * select, create, rename and delete them. The chosen job name is kept under the sDirectory key of
 * the settings preferences. fCreateFileList is the hub: it rereads that key, lists the directory
 * into saJobList and rebuilds one row per entry, and each action that changes the directory or the
 * choice calls it again so the screen matches the disk. Delete and rename read saJobList, so they
 * rely on fCreateFileList having run first, which onCreate ensures. Ads are shown only when the
 * sFree string is yes.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class Jobs extends Activity {
	private LinearLayout llJobList;
	private AdView adView;
	private LinearLayout mainLayout;

	/**
	 * This start value is replaced in onCreate by the stored preference, which falls back to
	 * default when nothing has been stored.
	 */
	private String sActiveFilename = "default.ser";

	/**
	 * Names from the last directory listing, in the order File.list returned them; delete uses it
	 * for the count and the next choice, and rename uses it for the duplicate check.
	 */
	private String[] saJobList;

	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobs);

		//  ************************************************
		//  Recall previously selected job.
		//  ************************************************	
		SharedPreferences sharedPref = getSharedPreferences("settings",Context.MODE_PRIVATE);
		sActiveFilename = sharedPref.getString("sDirectory", "default");

		//  ************************************************
		//  Set up and initialize main UI components.
		//  ************************************************
		mainLayout = (LinearLayout) findViewById(R.id.llMain);
		llJobList = (LinearLayout) findViewById(R.id.llObjectList);

		// Assign top tool bar on click listeners
		ImageButton butHelp = (ImageButton)findViewById(R.id.butHelp);
		ImageButton butReset = (ImageButton)findViewById(R.id.butReset);
		ImageButton butNew = (ImageButton)findViewById(R.id.butNew);

		butHelp.setOnClickListener(new listButtonClick());
		butReset.setOnClickListener(new listButtonClick());
		butNew.setOnClickListener(new listButtonClick());

		//  ************************************************
		//  Get Job list for initializing.
		//  ************************************************	
		fCreateFileList();

		//  ************************************************
		//  Set up and create admob ad.
		//  ************************************************
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			// The banner is only built when sFree is yes ignoring case, so adView stays null in
			// other builds.
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			mainLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		//  ************************************************
		//  Create interstitial ad.
		//  ************************************************
		mInterstitialAd = new InterstitialAd(this);
		// This interstitial uses its own ad unit id from AdmobInterForcedId, separate from the
		// banner's.
		mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterForcedId).toString());
		mInterstitialAd.loadAd(new AdRequest.Builder().build());		        
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the soft keyboard each time the screen comes back to the front.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//  ************************************************
		//  Recall previously selected job.
		//  ************************************************	
		SharedPreferences sharedPref = getSharedPreferences("settings",Context.MODE_PRIVATE);
		// Rereads the stored job so the field matches any choice saved while this screen was
		// paused.
		sActiveFilename = sharedPref.getString("sDirectory", "default");  
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private class listButtonClick implements View.OnClickListener {
		public void onClick(View view) {
			// Dispatches on view id; ids not listed here are ignored.
			switch (view.getId()) {
			case R.id.butHelp:
				clickButHelp(view);
				break;
			case R.id.butReset:
				clickButReset(view);
				break;	
			case R.id.butNew:
				clickButNew(view);
				break;	
			} 
		}
	}

	//  ************************************************
	//  The listTextClick listener is used to rename an individual job.
	//  ************************************************
	private class listTextClick implements View.OnClickListener {
		public void onClick(View view) {

			// The cast means this listener may only be attached to EditText views; any other view
			// would fail here.
			final EditText texSender = (EditText) view;

			AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());

			alert.setTitle("Type new job name or click cancel.");

			// Set an EditText view to get user input 
			final EditText texNewFile = new EditText(view.getContext());
			// The dialog field starts with the current name, selected in full, so typing replaces
			// it.
			texNewFile.setText(texSender.getText());
			texNewFile.setGravity(Gravity.CENTER_HORIZONTAL);
			texNewFile.setSingleLine(true);
			texNewFile.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			texNewFile.selectAll();
			alert.setView(texNewFile);

			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The old name is read from the row's text when OK is pressed and the new one
					// from the dialog field; fRenameFile does the checks and the change on disk.
					fRenameFile(texSender, texSender.getText().toString(),texNewFile.getText().toString());
				}
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
					dialog.cancel();
				}
			});

			// Create alert dialog and show it.
			AlertDialog alertDialog = alert.create();
			// Asks for the soft keyboard to open with the dialog so the name can be typed at once.
			alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			alertDialog.show();  
		} 
	} 	

	//  ***********************************************************************
	//  Shows information dialog about this screen.
	//  ***********************************************************************
	public void clickButHelp(View iView) {
		Log.v("Dev - Concrete", "clickButHelp --- started.");

		String sMessage = getResources().getText(R.string.sHelpJobs).toString();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getResources().getText(R.string.sHelpTitle).toString());

		alert.setMessage(sMessage);

		alert.setPositiveButton(R.string.sOK,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		// The neutral button offers the interstitial through fShowAd, which does nothing if the ad
		// has not loaded or the build is not free.
		alert.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				fShowAd();
			}
		});

		alert.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// The tutorial address is read from a string resource.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeConcrete)));
				startActivity(intent);
				return;
			}
		});

		alert.show();

	}

	//  ***********************************************************************
	//  Reset file list.  Called by reset button.
	//  ***********************************************************************
	public void clickButReset(View iView) 
	{
		// Reset only rereads the directory and rebuilds the rows; it changes no files or
		// preferences.
		fCreateFileList();
	}

	//  ***********************************************************************
	//  Create new job.  Called by new button.
	//  ***********************************************************************
	public void clickButNew(final View iView) 
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(iView.getContext());

		alert.setTitle("Type new job name or click cancel.");

		// Set an EditText view to get user input 
		final EditText texNewFile = new EditText(iView.getContext());
		// The suggested name new file is selected in full so typing replaces it; accepting it
		// twice unchanged creates it the first time and gives the exists message the second time.
		texNewFile.setText("new file");
		texNewFile.setGravity(Gravity.CENTER_HORIZONTAL);
		texNewFile.setSingleLine(true);
		texNewFile.selectAll();
		texNewFile.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		alert.setView(texNewFile);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The text goes to fCreateNewFile exactly as typed; nothing here trims it or
				// checks its characters.
				fCreateNewFile(texNewFile.getText().toString());
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
				dialog.cancel();
			}
		});

		//Create alert dialog and show it.
		AlertDialog alertDialog = alert.create();
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		alertDialog.show();

	}


	//  ***********************************************************************
	//  Delete job.  Called by Delete button on each item in the job list.
	//  ***********************************************************************
	public void clickButDelete(final View iView) 
	{

		// A job may only be deleted while the last listing holds two or more entries; with a
		// single entry the else branch only shows a warning.
		if (saJobList.length > 1) {

			// Each delete button carries its job name as its tag, set when fCreateFileList built
			// the row.
			final String sFilename = iView.getTag().toString();
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Warning");
			alert.setMessage("Are you sure you wish to delete this job?");

			alert.setPositiveButton(R.string.sOK,new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which)
				{
					
					String sDirectory = getFilesDir() + "/";

					// Get directory and list of files in directory.
					File fDirectory = new File(sDirectory,sFilename);
	
					// The job goes with all it holds, folders included. A plain file listed as a
					// job is simply deleted.
					fDelete(fDirectory);
	
					//  ************************************************
					//  Set selected file to earliest remaining in list.
					//  ************************************************	
					String sNextJob = (saJobList[0].equals(sFilename) && saJobList.length > 1) ? saJobList[1] : saJobList[0];
					// sNextJob is the first listed job unless that is the one being deleted, in
					// which case it is the second; for a list a, b, deleting a stores b and
					// deleting b stores a. saJobList still holds the listing from before the
					// delete here.
					SharedPreferences sharedPref = getSharedPreferences("settings",Context.MODE_PRIVATE);
					SharedPreferences.Editor SPEdit = sharedPref.edit();
					SPEdit.putString("sDirectory", sNextJob);
					SPEdit.apply();
					
					// Rebuilds after both the deletion and the new preference, so the deleted row
					// is gone and the new choice is highlighted.
					fCreateFileList();
				}});
			
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
					dialog.cancel();
				}
			});

			alert.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					fShowAd();
				}
			});

			alert.show();
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Warning");
			alert.setMessage("You cannot delete the last file as the app requires at least one job to work with.");

			alert.setPositiveButton(R.string.sOK,new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}});
			
			alert.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					fShowAd();
				}
			});

			alert.show();
		}

		// This runs as soon as the dialog is shown, before the user answers, because the dialog
		// does not block; the OK handler rebuilds the list again once it has deleted.
		fCreateFileList();
	}

	/**
	 * Deletes a file, or a directory once everything in it is deleted, as File.delete removes
	 * only an empty directory.
	 */
	private static void fDelete(File fEntry) {
		// listFiles gives null for a plain file or an unreadable path, so only directories are
		// walked before the entry itself is removed.
		File[] faEntries = fEntry.listFiles();
		if (faEntries != null) {
			for (File fInner : faEntries) {
				fDelete(fInner);
			}
		}
		fEntry.delete();
	}

	//  ***********************************************************************
	//  Select job.  Called by Select button on each item in the job list.
	//  ***********************************************************************
	public void clickButSelect(View iView) 
	{
		// The tag holds the job name set when the row was built.
		sActiveFilename = iView.getTag().toString();

		//  ************************************************
		//  Set preference to user selected file.
		//  ************************************************
		SharedPreferences sharedPref = getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor SPEdit = sharedPref.edit();
		SPEdit.putString("sDirectory", iView.getTag().toString());
		SPEdit.apply();

		// The rebuild rereads the preference just saved, so the chosen row takes the selected
		// colour.
		fCreateFileList();
	}	

	//  ***********************************************************************
	//  Create list of files in the current directory.
	//  ***********************************************************************
	private void fCreateFileList()
	{

		// Recall previously selected job.
		SharedPreferences sharedPref = getSharedPreferences("settings",Context.MODE_PRIVATE);
		// "default" is the fallback when no job has been stored yet.
		sActiveFilename = sharedPref.getString("sDirectory", "default");

		// Jobs are the direct entries of the app's private files directory, with no filter on type
		// or name.
		String sDirectory = getFilesDir() + "/";

		// Get directory and list of files in directory.
		try {
			File fDirectory = new File(sDirectory);
			// If this throws, saJobList keeps whatever it held before and the toast below tells
			// the user.
			saJobList = fDirectory.list();
		} 
		catch (Exception ex) 
		{
			Toast toast = Toast.makeText(this, "File read error.  Directory not found.", Toast.LENGTH_LONG);
			toast.show();
		} 

		// Initialize fields in llObject linear layout
		LinearLayout.LayoutParams paramLL;
		RelativeLayout llTool;
		RelativeLayout.LayoutParams paramText;
		EditText texName;
		RelativeLayout.LayoutParams paramButton;

		//  ************************************************
		//  Clear out layout before repopulating.
		//  ************************************************	
		llJobList.removeAllViews();

		//  ************************************************
		//  Cycle through list of files and create layout components for row.
		//  ************************************************
		for (int i = 0; i < saJobList.length;i++)
		{

			// Each row is a RelativeLayout with a select button at the left, the name across the
			// full width and a delete button at the right; both buttons are
			// dimBottomToolBarButtonSize wide.
			RelativeLayout.LayoutParams paramBut = new RelativeLayout.LayoutParams((int)getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), LinearLayout.LayoutParams.MATCH_PARENT);
			paramBut.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			paramBut.addRule(RelativeLayout.CENTER_VERTICAL);

			ImageButton butSelect = new ImageButton(this);
			butSelect.setBackgroundColor(getResources().getColor(R.color.clear)); 
			butSelect.setScaleType(ScaleType.CENTER_INSIDE);
			butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
			butSelect.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clickButSelect(v);}
			});
			// The select and delete buttons carry the job name as their tag, which clickButSelect
			// and clickButDelete read back.
			butSelect.setTag(saJobList[i].toString());


			paramText = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.dimTextEditHeight));
			paramText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);       
			paramText.addRule(RelativeLayout.CENTER_VERTICAL);  
			paramText.setMargins((int)getResources().getDimension(R.dimen.dimObjectMenuPadding), 0, (int)getResources().getDimension(R.dimen.dimObjectMenuPadding), 0);

			texName = new EditText(this);

			texName.setText(saJobList[i]);

			// The active job is matched ignoring case, so a stored Job1 highlights a row named
			// job1.
			if (saJobList[i].equalsIgnoreCase(sActiveFilename)) {texName.setBackgroundColor(getResources().getColor(R.color.colSelected));   
			} else {texName.setBackgroundColor(getResources().getColor(R.color.xlight_grey));}

			texName.setGravity(Gravity.CENTER_HORIZONTAL);
			texName.setMaxLines(1);
			texName.setPadding(0, 10, 0, 0); 
			texName.setOnClickListener(new listTextClick());
			// The name field cannot take focus, so its text cannot be edited in place.
			texName.setFocusable(false);
			texName.setClickable(false);
			// Unlike the buttons, the name field's tag is the row index i, not the job name.
			texName.setTag(i);


			paramButton = new RelativeLayout.LayoutParams((int)getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), LinearLayout.LayoutParams.MATCH_PARENT);
			paramButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramButton.addRule(RelativeLayout.CENTER_VERTICAL);

			ImageButton butDelete = new ImageButton(this);
			butDelete.setBackgroundColor(getResources().getColor(R.color.clear)); 
			butDelete.setScaleType(ScaleType.CENTER_INSIDE);
			butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
			butDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clickButDelete(v);}
			});
			butDelete.setTag(saJobList[i].toString());


			paramLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
			paramLL.topMargin = (int)getResources().getDimension(R.dimen.dimAboveHeading);

			llTool = new RelativeLayout(this);
			llTool.setTag(saJobList[i]);
			llTool.addView(texName, paramText);
			llTool.addView(butSelect, paramBut);
			llTool.addView(butDelete, paramButton);

			llJobList.addView(llTool, paramLL); 
		}
	}

	//  ***********************************************************************
	//  Create new job file.
	//  ***********************************************************************
	private void fCreateNewFile(String sFilename){

		String sDirectory = getFilesDir() + "/";

		// Each new job is made as a directory named exactly as typed, directly under the files
		// directory path.
		File fDirectory = new File(sDirectory + sFilename);

		// Create directory if it doesn't already exist.
		if (!fDirectory.exists()) {
			// mkdir returns false on failure, which ends the method with a message and leaves the
			// stored choice unchanged.
			if (!fDirectory.mkdir()) {
				Toast.makeText(this, "Error.  Job not created.  Please try again.", Toast.LENGTH_LONG).show();
				return;
			}



			//  ************************************************
			//  Set selected file to the most recently created file.
			//  ************************************************	
			SharedPreferences sharedPref = getSharedPreferences("settings",Context.MODE_PRIVATE);
			SharedPreferences.Editor SPEdit = sharedPref.edit();
			SPEdit.putString("sDirectory", sFilename);
			SPEdit.apply();

			// The list is rebuilt after the preference is saved so the new job shows as selected;
			// then the interstitial is offered.
			fCreateFileList();

			// Show ad
			fShowAd();
		} else {
			// Any existing entry of that name, file or directory, blocks creation; this check asks
			// the file system, so it follows the file system's case rules rather than the
			// case-insensitive test used for rename.
			Toast toast = Toast.makeText(this, "Job name already exists.  Please use a unique name.", Toast.LENGTH_LONG);
			toast.show();} 
	}

	//  ***********************************************************************
	//  Rename file.
	//  ***********************************************************************
	private void fRenameFile(EditText iText, String sOldFilename, String sNewFilename) {

		String sDirectory = getFilesDir() + "/";

		Boolean bDuplicate = false;

		// If the old entry no longer exists, the method does nothing at all, not even a rebuild.
		File fOldDirectory = new File(sDirectory, sOldFilename);
		File fNewDirectory = new File(sDirectory, sNewFilename);

		// Check if old file exists.
		if (fOldDirectory.exists()) {
			// Check if new file exists already.
			for (int i=0; i < saJobList.length; i++) {
				// The duplicate test runs against the last listing and ignores case, so renaming
				// to JOB while job exists is refused; renaming a job to its own name is refused
				// too, since the name matches its own entry.
				if (saJobList[i].equalsIgnoreCase(sNewFilename)) {bDuplicate = true;}
			}

			if (!bDuplicate) {
				try {
					// A refused rename goes to the error message below.
					if (!fOldDirectory.renameTo(fNewDirectory)) {
						throw new IOException("rename refused");
					}

					// On success the row text and the stored choice both take the new name, so the
					// renamed job becomes the active one.
					iText.setText(sNewFilename);

					SharedPreferences sharedPref = getSharedPreferences("settings",Context.MODE_PRIVATE);
					SharedPreferences.Editor SPEdit = sharedPref.edit();
					SPEdit.putString("sDirectory", sNewFilename);
					SPEdit.apply();
				} 
				catch (Exception e) {
					Toast toast = Toast.makeText(this, "Error.  Job not renamed.  Please try again.", Toast.LENGTH_LONG);
					toast.show();
				}
			} else {
				Toast toast = Toast.makeText(this, "Job name already exists.  Please use a unique job name.", Toast.LENGTH_LONG);
				toast.show();
			}
			// Once the old entry existed, this rebuild runs after success, refusal and error
			// alike, so the rows match the disk.
			fCreateFileList();
		} 
	}



	public void fShowAd() {
		Log.v("Dev - Concrete", "fShowAd --- started.");

		// Shows nothing unless the interstitial loaded in onCreate is ready and sFree is yes
		// ignoring case; the caller gets no result either way.
		if (mInterstitialAd.isLoaded()) {
			// Check if app is free.
			if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
				mInterstitialAd.show();
			}
		}
	} 
}
