/*
 * Shows an editable list of saBlock entries, one row each with a select button, a name field and a
 * delete button, and keeps that list in a per-directory "block.ser" file. onCreate loads the file
 * only when the launching intent's "Key" extra matches "Block", then builds the rows and starts
 * banner and interstitial ads; onPause writes the list back. Every click handler changes alObject
 * first and then calls fCreateObjectList, which throws away and rebuilds every row. Each row view
 * carries its saBlock as a tag, which is how the delete, select and name-edit handlers find the
 * entry they act on.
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
import android.util.Log;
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

public class saBlockManager extends Activity {
	
	private LinearLayout mainLayout;
	private LinearLayout llObjectList;
	private String sKey;
	/**
	 * The list the rows are built from; row views hold no data beyond a tag pointing at one of its
	 * elements.
	 */
	private ArrayList<saBlock> alObject = new ArrayList<saBlock> ();
	private InterstitialAd mInterstitialAd;
	private AdView adView;
	
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_block_manager);
		
		mainLayout = ( LinearLayout ) findViewById ( R.id.llMain );
		llObjectList = ( LinearLayout ) findViewById ( R.id.llObjectList );
		
	    ImageButton butHelp  = ( ImageButton ) findViewById ( R.id.butHelp );
	    ImageButton butReset = ( ImageButton ) findViewById ( R.id.butReset );
	    ImageButton butNew   = ( ImageButton ) findViewById ( R.id.butNew );
	    
	    butHelp.setOnClickListener ( new listButtonClick () );
	    butReset.setOnClickListener ( new listButtonClick () );
	    butNew.setOnClickListener ( new listButtonClick () );

		sKey = getIntent().getStringExtra( "Key" );
		
	    // The match ignores case, so "block" also loads; for any other key the list starts empty
	    // and no rows show until New is pressed.
	    if ( sKey.equalsIgnoreCase( "Block" ) ) {
			fLoad ();
		}

		fCreateObjectList ();
		
		adView = new AdView ( this );
	    adView.setAdSize( AdSize.SMART_BANNER );
	    adView.setAdUnitId( getResources ().getText ( R.string.AdmobBannerId ).toString() );
	    mainLayout.addView ( adView ) ;
	    
	    mInterstitialAd = new InterstitialAd( this );
	    mInterstitialAd.setAdUnitId( getResources ().getText ( R.string.AdmobInterId ).toString () );
	    mInterstitialAd.loadAd( new AdRequest.Builder().build() );
	    
	    AdRequest.Builder adRequestBuilder =  new AdRequest.Builder ();
	    adView.loadAd( adRequestBuilder.build() );
		
		
	} // end onCreate
	
	public void onResume () {
		super.onResume();
		// Keeps the keyboard hidden when the screen returns, since the rows' name fields are
		// EditTexts that could otherwise take focus and open it.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
	}

	public void onPause () {
		super.onPause();
		// Saving on every pause writes the list to disk whenever the screen leaves the foreground.
		fSave ();
	}
	
	public void clickButHelp ( View view ) {
        Log.v ( "Keats - Block", "clickButHelp --- started." );
        
        String sHelp = getResources ().getText ( R.string.sHelpObjectManager ).toString ();
        
		AlertDialog.Builder builder = new AlertDialog.Builder ( this );
		builder.setTitle ( getResources ().getText ( R.string.sHelpTitle ).toString () );
		builder.setMessage( sHelp );
		// The listener is empty because pressing an AlertDialog button already dismisses it.
		builder.setPositiveButton( R.string.sOK, new DialogInterface.OnClickListener () {
			public void onClick ( DialogInterface dialog, int which ) {
			}
			} );
		
		builder.setNeutralButton( R.string.sViewAd, new DialogInterface.OnClickListener () {
			public void onClick ( DialogInterface dialog, int which ) {
				// fShowAd shows the interstitial only if it has finished loading, so early taps do
				// nothing.
				fShowAd ();
				}
			} );

		builder.setNegativeButton( R.string.sViewTutorial, new DialogInterface.OnClickListener () {
			public void onClick ( DialogInterface dialog, int which ) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( getResources ().getString ( R.string.sYouTubeConcrete ) ) );
                startActivity(intent);
				}
			} );

		builder.show();
	}
	
	/**
	 * With exactly one entry the list is emptied, leaving no rows; with more, entries are removed
	 * from the end down to index 1, so index 0 stays. For size 4, indexes 3, 2 and 1 are removed.
	 * Going backwards keeps the remaining indexes valid, and an empty list is left unchanged.
	 */
	public void clickButReset ( View view ) {
		if ( alObject.size() == 1 ) {
			alObject.clear();
			Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
		} else {
			if ( alObject.size() > 1 ) {
				for ( int i = alObject.size() - 1; i > 0; i-- ) {
					alObject.remove ( i );
				}
				Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT).show();
			}
		}
		fCreateObjectList ();

	}

	public void clickButNew ( View view ) {

		// Fallback entry, added when no entry is selected or cloning fails.
		saBlock theChosenOne = new saBlock ( "new block object", true );

        // Clones the selected entry, marks the clone selected and clears the selection on every
        // existing entry. For [A selected, B] the result is [A, B, A-clone selected]. If several
        // entries are selected, the clone of the last one wins.
        for( int i = 0; i < alObject.size(); i++) {
            if (alObject.get(i).getbSelected()) {
	
				try {
					theChosenOne =  alObject.get(i).makeClone();
				} catch (Exception e) {
					// on failure the new object declared above is added instead
				}
				// Runs even when makeClone throws, so the fallback entry is the one marked
				// selected then.
				theChosenOne.setbSelected( true );
            }
            alObject.get(i).setbSelected(false);
        }

		alObject.add ( theChosenOne );
		fCreateObjectList ();
	}
	
	public void clickButDelete ( View view ) {
		// The tag is typed Object, so this calls remove(Object), which drops the first element
		// equal to the row's saBlock rather than removing by index.
		alObject.remove( view.getTag() );
		fCreateObjectList ();
	}

	public void clickButSelect ( View view ) {
		saBlock theSaBlock;
		// Clears the selection on every entry first, so only the tapped one ends up selected.
		for ( int i = 0; i < alObject.size(); i ++ ) {
			alObject.get(i).setbSelected(false);
		}

		theSaBlock = ( saBlock ) view.getTag();
		theSaBlock.setbSelected( true );

		fCreateObjectList ();
	}

	/**
	 * Rebuilds every row from alObject. The name field spans the row width inset by
	 * iObjectMenuPadding on each side. The select and delete buttons sit at the left and right
	 * edges, each as wide as the toolbar button size.
	 */
	private void fCreateObjectList () {
		
		EditText etName;
		LinearLayout.LayoutParams layoutParams;
		ImageButton butDelete;
		ImageButton butMenu;
		RelativeLayout llLine;
		RelativeLayout.LayoutParams rlName;
		RelativeLayout.LayoutParams rlDelete;
		RelativeLayout.LayoutParams rlMenu;
		MyTextWatcher tw;

		int iLeftRightMenuWidth = ( int ) getResources ().getDimension( R.dimen.dimBottomToolBarButtonSize );
		int iObjectMenuPadding = ( int ) getResources ().getDimension( R.dimen.dimObjectMenuPadding );
		int iTextEditHeight = ( int ) getResources ().getDimension( R.dimen.dimTextEditHeight );
		// Clearing first stops a rebuild from appending a second copy of every row.
		llObjectList.removeAllViews();
		
		for ( int i = 0; i < alObject.size(); i++ ) {
			rlName = new RelativeLayout.LayoutParams( iLeftRightMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT );
			rlName.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
			rlName.addRule( RelativeLayout.CENTER_VERTICAL );

			butMenu = new ImageButton (this);
			butMenu.setBackgroundColor( getResources ().getColor( R.color.clear ) );
			butMenu.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
			butMenu.setBackground(getResources().getDrawable(R.drawable.button_select));
			butMenu.setOnClickListener( new View.OnClickListener () {
				@Override
				public void onClick( View view ) {
					clickButSelect ( view );
				}
			});
			// The tag links the button back to its entry, and clickButSelect casts it back to
			// saBlock.
			butMenu.setTag( alObject.get ( i ) );
			
			rlMenu = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, iTextEditHeight);
			rlMenu.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
			rlMenu.addRule( RelativeLayout.CENTER_VERTICAL );
			rlMenu.setMargins(iObjectMenuPadding, 0, iObjectMenuPadding, 0);

			etName = new EditText (this);
			etName.setText( alObject.get ( i ).getsName() );

			// The background colour is the only visual mark of which entry is selected.
			if ( alObject.get ( i ).getbSelected () ) {
				etName.setBackgroundColor( getResources ().getColor ( R.color.colSelected ) );
			} else {
				etName.setBackgroundColor( getResources ().getColor ( R.color.xlight_grey ) );
			}
			etName.setGravity( Gravity.CENTER_HORIZONTAL );
			etName.setSelectAllOnFocus( true );
			etName.setSingleLine( true );
			etName.setPadding( 0, 10, 0, 0 );
			etName.setInputType( InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
			// The watcher is added after setText, so filling in the initial name does not trigger
			// a write back into the entry.
			tw = new MyTextWatcher( etName );
			etName.addTextChangedListener ( tw );
			// MyTextWatcher uses this tag to find which entry to rename.
			etName.setTag( alObject.get ( i ) );
			
			rlDelete = new RelativeLayout.LayoutParams( iLeftRightMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT );
			rlDelete.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			rlDelete.addRule( RelativeLayout.CENTER_VERTICAL );

			butDelete = new ImageButton (this);
			butDelete.setBackgroundColor( getResources ().getColor( R.color.clear ) );
			butDelete.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
			butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
			butDelete.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View view) {
			        clickButDelete ( view );
			    }
			});
			butDelete.setTag( alObject.get ( i ) );

			llLine = new RelativeLayout ( this );
			llLine.setTag( alObject.get ( i ) );
			
			// Each row has a fixed height equal to the toolbar button size, with a top margin that
			// spaces the rows apart.
			layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, ( int ) getResources ().getDimension( R.dimen.dimBottomToolBarButtonSize ) );
			layoutParams.topMargin = ( int ) getResources ().getDimension( R.dimen.dimAboveHeading );
			
			// The field is added before the buttons so the later children are drawn over its ends
			// in the RelativeLayout.
			llLine.addView(etName, rlMenu);
			llLine.addView(butMenu, rlName);
			llLine.addView(butDelete, rlDelete);
			llObjectList.addView(llLine, layoutParams);
			
		} // end for loop
	}

	/**
	 * Sends the three toolbar buttons to their handlers by view id; any other id is ignored.
	 */
	private class listButtonClick implements View.OnClickListener {
		public void onClick ( View v ) {
			switch ( v.getId() ) {
			case R.id.butHelp :
				clickButHelp ( v );
	            break;
			case R.id.butReset :
				clickButReset ( v );
	            break;
			case R.id.butNew :
				clickButNew ( v );
	            break;
			default:
				break;
			}
			
		}
	}

	public void fShowAd () {
        Log.v ( "Keats - Block", "fShowAd --- started." );
		if ( mInterstitialAd.isLoaded() ) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Writes a name field's text back into the saBlock tagged on that field.
	 */
	public class MyTextWatcher implements TextWatcher {
		
		private EditText myEditText;
		
		public MyTextWatcher (EditText referencedEditText) {
			super();    
	        myEditText = referencedEditText;    
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Looks up the entry with indexOf, which uses equals on the tag, then stores the full
			// current text on every keystroke.
			int iArrayIndex = alObject.indexOf ( myEditText.getTag() );
			
			alObject.get ( iArrayIndex ).setsName( myEditText.getText().toString() );
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	    
	}  // end of listener

	/**
	 * The folder name comes from the "sDirectory" preference, defaulting to "default", under the
	 * app's private files directory. The list is written there as block.ser by saMainData.fSave.
	 */
	private void fSave () {
		
		Log.v ( "Keats - Concrete", "fSave" );
		
		String sPathPlusName;
		
		 SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		 String sDirectory = settings.getString( "sDirectory", "default" );

		File path = new File ( getFilesDir() + "/" + sDirectory );
			if ( !path.exists() ) {
				// mkdir creates only the last folder level, which is enough here because
				// getFilesDir already exists.
				path.mkdir ();
			}
		sPathPlusName = getFilesDir() + "/" + sDirectory + "/block.ser";
		
		saMainData.fSave( sPathPlusName, alObject, saBlockManager.this );
		
	} // end fSave
	
	private void fLoad () {
		
		Log.v ( "Keats - Concrete", "fLoad" );
		
		String sPathPlusName;
		 SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		 String sDirectory = settings.getString( "sDirectory", "default" );
		// This path must match the one fSave builds, or saved data would not be found again.
		sPathPlusName = getFilesDir() + "/" + sDirectory + "/block.ser";
		
		alObject.clear ();
		// The returned list replaces the field, so rows built afterwards and their tags refer to
		// the loaded entries.
		alObject =  saMainData.fLoad ( sPathPlusName, saBlockManager.this, alObject );
		
		// Loading always leaves at least one entry, adding a default selected entry when the file
		// gives none.
		if ( alObject.size() == 0 ) {
			alObject.add( new saBlock( "new block object", true ) );
		}
		
	} // end fLoad
	
} // end class
