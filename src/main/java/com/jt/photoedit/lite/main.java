/*
 * Runs a single-screen photo editor: it shows an image in a TouchImageView, lets the user open a
 * picture file, add a frame or colour effect, adjust brightness and save the result as a PNG.
 * Three switcher icons toggle the top (frames), bottom and right panels, and one click handler
 * routes every toolbar and switcher tap. Frames and effects always start from the view's original
 * bitmap, and pending changes are accepted or reverted through dialogs before effects, brightness
 * or saving proceed. Saving runs on a background thread that reports back through a Handler whose
 * callback is this activity.
 */
package com.jt.photoedit.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;

public class main extends Activity implements View.OnClickListener,Handler.Callback{
	
	/**
	 * Result codes carried in Message.arg1 from the saving thread to handleMessage; the two values
	 * only need to differ from each other.
	 */
	final int FILE_SAVED		= 11;
	final int FILE_NOT_SAVED	= 22;
	
	
	/**
	 * Toolbar icons; each is bound to this activity's onClick and given its icon in SetupUI.
	 */
	WindowsIcon btnOpen				= null;
	WindowsIcon btnSave				= null;
	WindowsIcon btnColorBalance		= null;
	WindowsIcon btnBrightness		= null;
	WindowsIcon btnAbout			= null;
	WindowsIcon btnExit				= null;
	
	ImageView TopSliderButton = null;
	ImageView BottomSliderButton = null;
	ImageView RightSliderButton = null;
	
	Gallery GalleryFrames = null;
	android.widget.AdapterView.OnItemClickListener GalleryFramesItemClickLisnter = null;
	
	Gallery GalleryEffects = null;
	android.widget.AdapterView.OnItemClickListener GalleryEffectsItemClickLisnter = null;

	
	LinearLayout TopPannel		= null;
	LinearLayout BottomPannel	= null; 
	ScrollView RightPannel		= null;
	
	RelativeLayout RelativeLayoutMain = null;
	
	/**
	 * Each flag mirrors its panel's visibility and is flipped on every switcher tap, so a panel
	 * must not be shown or hidden elsewhere without updating its flag.
	 */
	boolean TopPannelShown	= false;
	boolean BottomPannelShown	= false;
	boolean RightPannelShown	= false;
	/**
	 * Read once in onCreate and passed as the size to setImage after a frame or effect is drawn.
	 */
	int ScreenWidth				= 0;
	int ScreenHeight			= 0;
	
	
	
	TouchImageView		mImageViewMain		= null;
	BitmapUtility		mBitmapUtility		= null;
	

	/**
	 * Row 0 holds the full frame drawables and row 1 the gallery thumbnails; both rows must stay
	 * in the same order, because a tap at a thumbnail position draws the frame at that same index
	 * in row 0.
	 */
	Integer[][] frameItems = {
									{
										R.drawable.frame1,R.drawable.frame2,R.drawable.frame3,R.drawable.frame4,R.drawable.frame5,
										R.drawable.frame6,R.drawable.frame7,R.drawable.frame8,R.drawable.frame9,R.drawable.frame10,
										R.drawable.frame11,R.drawable.frame12,R.drawable.frame13,R.drawable.frame14,R.drawable.frame15
									},
									{
										R.drawable.sample1,R.drawable.sample2,R.drawable.sample3,R.drawable.sample4,R.drawable.sample5,
										R.drawable.sample6,R.drawable.sample7,R.drawable.sample8,R.drawable.sample9,R.drawable.sample10,
										R.drawable.sample11,R.drawable.sample12,R.drawable.sample13,R.drawable.sample14,R.drawable.sample15
									}
							  };
	/**
	 * Serves both as the effects gallery's thumbnails and as the case keys in ApplyEffect's
	 * switch.
	 */
	Integer[] EffectItems = {
								R.drawable.effect_sample1,R.drawable.effect_sample2,R.drawable.effect_sample3,R.drawable.effect_sample4,
								R.drawable.effect_sample5,R.drawable.effect_sample6,R.drawable.effect_sample7,R.drawable.effect_sample8
							};
	
	ColorDialog ColorDlg = null;
	BrightnessDialog Brightnessdlg = null;
	/**
	 * Kept as a field because the dialog's own click callback reads mSelectedFile back from it.
	 */
	FileChooseDialog dlg = null;
	/**
	 * Set by the save-confirmation dialog and read once by the saving thread, which then resets it
	 * to false.
	 */
	boolean AcceptChangesBeforeSave = false;
	ProgressDialog FileSavingPD	= null;
	Thread SavingThread	= null;
	
	
	
	
	
	
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Uses the default display size, read once; later size changes do not update these fields.
		ScreenWidth		= getWindow().getWindowManager().getDefaultDisplay().getWidth();
		ScreenHeight	= getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		mBitmapUtility = new BitmapUtility(this);
		// Built before SetupUI because SetupUI attaches this listener to the frames gallery;
		// created later, the gallery would get a null listener. Positions 0 to 4 draw
		// frameItems[0][position], and any higher position shows the lite-version message.
		GalleryFramesItemClickLisnter = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (position>4) {
					
					DemoMessage();
				}
				
				else
					DrawFram(frameItems[0][position]);
			}
		};
		// Looks up the views, wires the listeners and fills both galleries.
		SetupUI();
		
	}
	
	private void SetupUI()
	{
		btnOpen				= findViewById(R.id.btnOpen);
		btnSave				= findViewById(R.id.btnSave);
		btnColorBalance		= findViewById(R.id.btnColor);
		btnBrightness		= findViewById(R.id.btnBrightness);
		btnExit				= findViewById(R.id.btnExit);
		btnAbout			= findViewById(R.id.btnAbout);


		
		
		btnOpen.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnColorBalance.setOnClickListener(this);
		btnBrightness.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
		
		
		btnOpen.SetIconResourceID(R.drawable.ic_open2);
		btnSave.SetIconResourceID(R.drawable.ic_save);
		btnColorBalance.SetIconResourceID(R.drawable.ic_color);
		btnBrightness.SetIconResourceID(R.drawable.ic_contrast);
		btnExit.SetIconResourceID(R.drawable.ic_exit);
		btnAbout.SetIconResourceID(R.drawable.ic_about);
		
		
		// The image view is created in code, given the bundled mg drawable at its own pixel size,
		// and inserted into the layout below.
		mImageViewMain = new TouchImageView(this);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mg);
		mImageViewMain.setImage(bmp,bmp.getWidth(),bmp.getHeight());
		AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0);
		
		
		
		TopSliderButton		= findViewById(R.id.ImageViewTopSwitcher);
		BottomSliderButton	= findViewById(R.id.ImageViewBottomSwitcher);
		RightSliderButton	= findViewById(R.id.ImageViewRightSwitcher);
		
		RelativeLayoutMain	= findViewById(R.id.RelativeLayoutMain);
		
		TopPannel		= findViewById(R.id.LinearLayoutContentsTop);
		BottomPannel	= findViewById(R.id.LinearLayoutContentsBottom);
		RightPannel		= findViewById(R.id.LinearLayoutContentsRight);
		
		GalleryFrames  = findViewById(R.id.galleryFrames);
		GalleryEffects = findViewById(R.id.galleryEffects);
		
		// Index 0 puts the image view first among RelativeLayoutMain's children, so it is drawn
		// beneath the panels and switcher icons.
		RelativeLayoutMain.addView(mImageViewMain,0,param);
		
		
		TopSliderButton.setOnClickListener(this);
		BottomSliderButton.setOnClickListener(this);
		RightSliderButton.setOnClickListener(this);
		
		// The gallery shows row 1 (thumbnails), while the click listener draws from row 0.
		FramesAdapter Framesadapter = new FramesAdapter(this, 0, 0, frameItems[1]);
		GalleryFrames.setAdapter(Framesadapter);
		GalleryFrames.setOnItemClickListener(GalleryFramesItemClickLisnter);
		
		FramesAdapter EffectsAdapter = new FramesAdapter(this, 0, 0, EffectItems);
		GalleryEffects.setAdapter(EffectsAdapter);
		GalleryEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Only the first four effects (red, green and blue tint and grayscale) run;
				// positions 4 to 7 show the lite-version message.
				if (position<4)
					ApplyEffect(EffectItems[position]);
				else {
					DemoMessage();
				}
			}
		});

	}
	
	 /**
	  * Redraws the image from its original bitmap with one effect, first resolving any frame left
	  * pending in the top panel.
	  */
	 private void ApplyEffect(Integer EffectId) {
		
		 
		 // If the frames panel is open it is closed here; when a frame is still pending the user
		 // chooses to keep or drop it, and the method then re-enters itself.
		 if (TopPannelShown) {
				TopPannel.setVisibility(View.GONE);
				TopPannelShown = false;
				if (mImageViewMain.isChanged()) {//Frame Added
					AlertDialog.Builder bldr = new AlertDialog.Builder(this);
					bldr.setTitle("Apply Frame First");
					bldr.setMessage("Some Frames are added but not applied.\nDo you want to apply Frame?");
					bldr.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mImageViewMain.AcceptChanges();
							// The re-entry is finite because TopPannelShown is already false, so
							// the second call skips this block and goes straight to the effect.
							ApplyEffect(EffectId);
						}
					});
					bldr.setNegativeButton("No", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mImageViewMain.RevertChanges();
							ApplyEffect(EffectId);
						}
					});
					AlertDialog dlg = bldr.create();
					dlg.show();
					return;
				}
				
			}
	    	// Clears pending changes so the effect always starts from the original bitmap, not
	    	// from a previous effect or frame.
	    	mImageViewMain.RevertChanges();
	    	Bitmap bmpOrg = mImageViewMain.GetBitmapOrigional();
	    	// A mutable copy keeps the original untouched; an effect that is not accepted can
	    	// therefore be replaced by another without stacking.
	    	Bitmap bmpNew = bmpOrg.copy(Bitmap.Config.ARGB_4444, true);
	    	
	    	
	    	// Only GrayScale's return value is used; the other calls' results reach the screen
	    	// solely through changes to bmpNew itself, and an unknown id leaves the plain copy.
	    	switch (EffectId) {
			case R.drawable.effect_sample1:
				mBitmapUtility.Tint(bmpNew,Color.RED);
				break;
	    	case R.drawable.effect_sample2:
	    		mBitmapUtility.Tint(bmpNew,Color.GREEN);
	    		break;
	    	case R.drawable.effect_sample3:
	    		mBitmapUtility.Tint(bmpNew,Color.BLUE);
	    		break;
	    	case R.drawable.effect_sample4:
	    		bmpNew = mBitmapUtility.GrayScale(bmpNew);
	    		break;
	    	case R.drawable.effect_sample5:
	    		mBitmapUtility.InvertColors(bmpNew);
	    		break;
	    	case R.drawable.effect_sample6:
	    		mBitmapUtility.LinearGradientVertical(bmpNew);
	    		break;
	    	case R.drawable.effect_sample7:
	    		mBitmapUtility.LinearGradientHorizontal(bmpNew);
	    		break;
	    	case R.drawable.effect_sample8:
	    		mBitmapUtility.CircularGradient(bmpNew);
	    		break;
	    	default:
	    		break;
			}
	    	
	    	mImageViewMain.setImage(bmpNew,ScreenWidth,ScreenHeight);
	}
	
	/**
	 * Plays a short fade-in on whichever view was tapped, then handles the tap by view id and ends
	 * with a redraw of the image.
	 */
	@Override
	public void onClick(View v) {
		
		
		Animation animation = new AlphaAnimation(0,1);
		animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
		animation.reset();
		v.startAnimation(animation);
		
		
		switch (v.getId()) 
		{
		case R.id.ImageViewTopSwitcher:
			// Closing the frames panel with a frame still pending asks whether to accept or revert
			// it; the dialog is non-blocking, so the flag is flipped below before the user
			// answers.
			if (TopPannelShown) {
				TopPannel.setVisibility(View.GONE);
				if (mImageViewMain.isChanged()) {
					AlertDialog.Builder bldr = new AlertDialog.Builder(this);
					bldr.setTitle("Apply Frame");
					bldr.setMessage("Do you want to apply Frame?");
					bldr.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mImageViewMain.AcceptChanges();
						}
					});
					bldr.setNegativeButton("No", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mImageViewMain.RevertChanges();
						}
					});
					AlertDialog dlg = bldr.create();
					dlg.show();
					
				}
			}
			else {
				
				TopPannel.setVisibility(View.VISIBLE);
			}
			
			// Toggled for both branches, so the flag always ends in step with the panel's new
			// visibility.
			TopPannelShown = !TopPannelShown;
			break;
		case R.id.ImageViewBottomSwitcher:
			if (BottomPannelShown) 
				BottomPannel.setVisibility(View.GONE);
			else 
				BottomPannel.setVisibility(View.VISIBLE);
			
			BottomPannelShown = !BottomPannelShown;
			break;
		case R.id.ImageViewRightSwitcher:
			if (RightPannelShown) 
				RightPannel.setVisibility(View.GONE);
			else 
				RightPannel.setVisibility(View.VISIBLE);
			
			RightPannelShown = !RightPannelShown;
			break;
		case R.id.btnOpen:
			dlg = new FileChooseDialog(main.this,
					
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A cancelled or empty selection leaves mSelectedFile null and the
							// image unchanged; a file that does not decode as an image is also
							// ignored.
							if (dlg.mSelectedFile!=null) {
								Bitmap bmp = BitmapFactory.decodeFile(dlg.mSelectedFile.getAbsolutePath());
								if (bmp!=null)
									mImageViewMain.setImage(bmp,bmp.getWidth(),bmp.getHeight());
							}
						}
					});
			dlg.show();
			break;
		case R.id.btnSave:
			SaveImageFile();
			break;
			
		case R.id.btnColor:
			DemoMessage();
			// Returns rather than breaks, so the image view is not invalidated for this tap.
			return;
		case R.id.btnBrightness:
			// Pending changes are accepted first so the brightness dialog edits the bitmap that
			// saving would write; its result is shown at its own pixel size.
			if (mImageViewMain.isChanged()) {
				mImageViewMain.AcceptChanges();
			}
				Brightnessdlg = new BrightnessDialog(main.this,mImageViewMain.GetBitmapForSaving(),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bitmap bmpNew = Brightnessdlg.GetModifiedBitmap();
						mImageViewMain.setImage(bmpNew,bmpNew.getWidth(),bmpNew.getHeight());
					}
				});
			Brightnessdlg.show();
			break;
			
	
		case R.id.btnAbout:
			Intent intent = new Intent(this, aboutactivity.class);
			// Adding the two flags equals OR-ing them because they are distinct single bits.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK+Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction(Intent.ACTION_MAIN);
			startActivity(intent);
			
			break;
		
		case R.id.btnExit:
			// Ends the whole process at once, without the normal activity finish sequence.
			System.exit(0);
			break;

		default:
			break;
		}
		// Redraws after any handled tap, including ones that only toggled a panel.
		mImageViewMain.invalidate();
		
	}
	
	/**
	 * When changes are pending the user picks Yes (accept), No (revert) or Cancel (do nothing);
	 * the choice is stored in AcceptChangesBeforeSave before SaveFileToDisk runs.
	 */
	private void SaveImageFile() {
		if (mImageViewMain.isChanged()) {
			AlertDialog.Builder bldr = new AlertDialog.Builder(this);
			bldr.setTitle("Apply Changes");
			bldr.setMessage("Some Changes are not Applied, Do you want to Apply Befor Saving? Press 'Yes' to accept changes & 'No' to ignore Changes");
			bldr.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AcceptChangesBeforeSave = true;
					SaveFileToDisk();
				}
			});
			
			bldr.setNegativeButton("No", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AcceptChangesBeforeSave = false;
					SaveFileToDisk();
				}
			});
			bldr.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {					
				}
			});
			
			AlertDialog dlg = bldr.create();
			dlg.show();
		}
		else {
			SaveFileToDisk();
		}
		
	}
	
	/**
	 * Checks storage, shows a progress dialog and writes the image on a low-priority background
	 * thread, which reports the outcome to handleMessage.
	 */
	private void SaveFileToDisk() {
		// Anything other than a mounted external storage state stops the save with an error dialog
		// and no progress dialog.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)==false) {
			AlertDialog.Builder bldr = new AlertDialog.Builder(this);
			bldr.setTitle("Storage Problem");
			bldr.setMessage("Can not access External Storage, Check SD-Card and try Again");
			bldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			AlertDialog dlg = bldr.create();
			dlg.show();
			return;
		}
		// Setup Progress Diologue
		
		FileSavingPD = ProgressDialog.show(this, "Saving", "Saving Photo, Please wait", true);
		// Created on the calling thread with this activity as its callback, so handleMessage runs
		// on that thread even though the message is sent from the worker.
		final android.os.Handler handler = new android.os.Handler(this);
		SavingThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
					
					// Applies the choice from SaveImageFile; on a save with nothing pending the
					// flag is false, so the view is reverted.
					if (AcceptChangesBeforeSave == true) 
						mImageViewMain.AcceptChanges();
					else 
						mImageViewMain.RevertChanges();
					
					AcceptChangesBeforeSave = false;
					
					// arg1 starts as the failure code, so any path that skips a successful
					// compress reports failure.
					Message msg = new Message();
					msg.arg1 = FILE_NOT_SAVED;
					msg.obj = "";
				
					String output = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/NewPictures";
					File OutputDir = new File(output);
					// mkdirs failing is not checked here; a missing folder shows up later as a
					// failed stream open, caught below.
					if (OutputDir.exists()==false) {
						OutputDir.mkdirs();
					}
					
					// Picks one more than the highest existing ImageN.png number, starting from 0.
					// Example: folder holds Image3.png and Image7.png, giving FileNumber 3+1=4
					// then 7+1=8, so the new file is Image8.png.
					File[] files = OutputDir.listFiles();
					
					
					int FileNumber = 0;
					String prefix = "Image";
					
					if (files!=null)
					{
						try {
							for (int i = 0; i < files.length; i++) {
								if (files[i].getAbsolutePath().toLowerCase().endsWith(".png")) {
									if (files[i].getName().startsWith(prefix))
									{
										// The name prefix test is case-sensitive, but the digits
										// are taken from the lowercased name with ".png" and
										// "image" removed.
										String digits = files[i].getName().toLowerCase().replace(".png", "").replace(prefix.toLowerCase(), "");
										int number = 0;
										try 
										{number = Integer.parseInt(digits);} catch (Exception e) {}
										if (number >=FileNumber) {
											FileNumber = number+1;
										}
										
										
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							msg.arg1 = FILE_NOT_SAVED;
						}
						
					}
				
				String FileName = prefix+String.valueOf(FileNumber)+".png";
				FileOutputStream fos = null;
				try 
				{
					// The path is stored before the stream opens, so the success dialog can show
					// it.
					msg.obj = output+"/"+FileName;
					fos = new FileOutputStream(new File(output+"/"+FileName));
					// PNG is lossless; the quality argument 100 does not change PNG output.
					mImageViewMain.GetBitmapForSaving().compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					msg.arg1 = FILE_SAVED;
				} 
				catch (Exception e) {
					msg.arg1 = FILE_NOT_SAVED;
					e.printStackTrace();
					try { if (fos != null) fos.close(); } catch (Exception e1) {}
				}
				
				// Sent on every path, success or failure, so the progress dialog is always
				// dismissed.
				handler.sendMessage(msg);
				
			}
		});
		
		// Runs below normal priority so the UI thread keeps getting CPU while the bitmap is
		// compressed.
		SavingThread.setPriority(Thread.MIN_PRIORITY);
		SavingThread.start();
	}
	
	
	
	/**
	 * Shows the lite-version notice used by the locked frames, effects and colour button.
	 */
	private void DemoMessage() {
		
		AlertDialog.Builder bldr = new AlertDialog.Builder(this);
		
		bldr.setTitle("Lite Version");
		bldr.setMessage("Feature not available in lite version.");
		bldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		AlertDialog dlg = bldr.create();
		dlg.show();
	}
	
	/**
	 * Dismisses the progress dialog if it is still showing, then reports success with the saved
	 * path from msg.obj or a generic failure; other arg1 values are ignored.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case FILE_SAVED:
			
			if (FileSavingPD !=null)
				if (FileSavingPD.isShowing()) {
					FileSavingPD.dismiss();
				}
			
			AlertDialog.Builder bldr = new AlertDialog.Builder(this);
			bldr.setTitle("Picture Saved");
			bldr.setMessage("Picture save succesfully to \n \""+msg.obj+"\"");
			bldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			AlertDialog dlg = bldr.create();
			dlg.show();
			break;
		case FILE_NOT_SAVED:
			if (FileSavingPD !=null)
				if (FileSavingPD.isShowing()) {
					FileSavingPD.dismiss();
				}
			
			bldr = new AlertDialog.Builder(this);
			bldr.setTitle("Picture Failed to Save");
			bldr.setMessage("Failed to Save due to some unknown reason, try again.");
			bldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			dlg = bldr.create();
			dlg.show();
			break;
			

		default:
			break;
		}
		
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
	
	/**
	 * Gallery adapter that shows each Integer item as an image resource in the gallery_item
	 * layout.
	 */
	class FramesAdapter extends ArrayAdapter<Integer>
	{
		ImageView img = null;
           View layout=null;
           LayoutInflater inflater = null;
           
        public FramesAdapter(Context context, int resource, int textViewResourceId,
		Integer[] objects) {
		super(context, resource, textViewResourceId, objects);
		// The layout resource passed to the parent constructor is 0; getView below inflates
		// gallery_item itself.
		inflater = getLayoutInflater();
		}
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	// Reuses a recycled row when the gallery supplies one and inflates a new one only
        	// otherwise; img and layout are shared fields overwritten on each call.
        	if (convertView==null) 
        	{layout = inflater.inflate(R.layout.gallery_item, null);}
        	else 
        	{layout = convertView;} 
        	
        	img = layout.findViewById(R.id.imgGalleryItem);
        	img.setImageResource(getItem(position));
        	
        	// Requests a garbage collection each time a row is bound, which happens as the gallery
        	// scrolls.
        	System.gc();
        	return layout;
        }
	}
	
	/**
	 * Draws the original bitmap shrunk into the frame's inner area, then the frame scaled over the
	 * whole bitmap, and shows the result.
	 */
	protected void DrawFram(Integer frameItem) {
		
		// Reverting first means a new frame replaces, rather than stacks on, any frame not yet
		// accepted.
		mImageViewMain.RevertChanges();
		
		
		 Bitmap bmpFrame = BitmapFactory.decodeResource(getResources(), frameItem);
    	 Bitmap bmpOrg = mImageViewMain.GetBitmapOrigional();
    	 // The output keeps the original's pixel size; the frame is stretched to fit it.
    	 Bitmap bmpNew = Bitmap.createBitmap(bmpOrg.getWidth(),bmpOrg.getHeight(),Bitmap.Config.ARGB_4444);
    	 
    	 Paint pnt = new Paint();
    	 pnt.setAntiAlias(true);
    	 pnt.setFilterBitmap(true);
    	 
    	 
    	 // Margins are the frame drawable's border widths in its own pixels; a frame with all
    	 // margins 0 (or an unknown id) draws the photo full size under the frame.
    	 int marginLeft		= 0;
    	 int marginTop		= 0;
    	 int marginRight	= 0;
    	 int marginBottom	= 0;
    	 switch (frameItem) {
			case R.drawable.frame1:
				
				marginLeft		= 50;
				marginTop		= 50;
				marginRight		= 50;
				marginBottom	= 50;
				
				break;
			case R.drawable.frame2:
				
				marginLeft		= 48;
				marginTop		= 50;
				marginRight		= 48;
				marginBottom	= 50;
				
				break;
				
			case R.drawable.frame3:
					marginLeft		= 0;
					marginTop		= 0;
					marginRight		= 0;
					marginBottom	= 0;
					
					break;
			
			case R.drawable.frame4:
						
						marginLeft		= 50;
						marginTop		= 50;
						marginRight		= 50;
						marginBottom	= 50;
						
						break;
			case R.drawable.frame5:
							
							marginLeft		= 50;
							marginTop		= 50;
							marginRight		= 50;
							marginBottom	= 50;
							
							break;
			case R.drawable.frame6:
								
								marginLeft		= 48;
								marginTop		= 50;
								marginRight		= 48;
								marginBottom	= 50;
								
								break;
			case R.drawable.frame7:
									marginLeft		= 0;
									marginTop		= 0;
									marginRight		= 0;
									marginBottom	= 0;
									
									break;
			case R.drawable.frame8:
										
										marginLeft		= 44;
										marginTop		= 44;
										marginRight		= 44;
										marginBottom	= 44;
										
										break;
			case R.drawable.frame9:
											
											marginLeft		= 55;
											marginTop		= 55;
											marginRight		= 55;
											marginBottom	= 55;
											
											break;
											
			case R.drawable.frame10:
												
												marginLeft		= 166;
												marginTop		= 78;
												marginRight		= 150;
												marginBottom	= 81;
												
												break;
			case R.drawable.frame11:
												
												marginLeft		= 0;
												marginTop		= 0;
												marginRight		= 0;
												marginBottom	= 0;
												
												break;
			case R.drawable.frame12:
													
													marginLeft		= 86;
													marginTop		= 67;
													marginRight		= 86;
													marginBottom	= 67;
													
													break;
			case R.drawable.frame13:
														
														marginLeft		= 55;
														marginTop		= 55;
														marginRight		= 55;
														marginBottom	= 55;
														
														break;
			case R.drawable.frame14:
															
															marginLeft		= 0;
															marginTop		= 0;
															marginRight		= 0;
															marginBottom	= 0;
															
															break;
			case R.drawable.frame15:
																
																marginLeft		= 92;
																marginTop		= 89;
																marginRight		= 92;
																marginBottom	= 89;
																
																break;
			default:
			break;
		}
    	 
    	 int top =0;
    	 int left = 0;
    	 int right = 0;
    	 int bottom = 0;
    	 Canvas cnv = new Canvas(bmpNew);
    	 
    	 float ratio = 0;
    	 // Margins are scaled from frame pixels to photo pixels per axis. Example: photo 1000
    	 // wide, frame 500 wide gives ratio 2, so marginLeft 50 becomes left 100 and marginRight
    	 // 50 makes right 1000-100=900.
    	 ratio = (float) bmpOrg.getWidth() /bmpFrame.getWidth();
    	 // A ratio of 0 occurs only when the original's dimension is 0; it then falls back to 1.
    	 if (ratio==0) {ratio = 1;}
    	 left	= 0+(int)(marginLeft*ratio);
    	 
    	 ratio = (float) bmpOrg.getHeight() /bmpFrame.getHeight();
    	 if (ratio==0) {ratio = 1;}
    	 top	= 0+(int)(marginTop*ratio);
    	 
    	 ratio = (float) bmpOrg.getWidth() /bmpFrame.getWidth();
    	 if (ratio==0) {ratio = 1;}
    	 right	= bmpOrg.getWidth()-(int)(marginRight*ratio);
    	 
    	 ratio = (float) bmpOrg.getHeight() /bmpFrame.getHeight();
    	 if (ratio==0) {ratio = 1;}
    	 bottom	= bmpOrg.getHeight()-(int)(marginBottom*ratio);
    	 
    
    	 
    	// The whole original is scaled into the inner rectangle; the margins' space stays
    	// transparent in the ARGB_4444 output until the frame is drawn.
    	Rect src = new Rect(0, 0, bmpOrg.getWidth(), bmpOrg.getHeight());
 		RectF dst = new RectF(left, top, right, bottom);
    	 
     	 cnv.drawBitmap(bmpOrg, src, dst, pnt);
     	 
     	 Rect src1 = new Rect(0, 0, bmpFrame.getWidth(), bmpFrame.getHeight());
  		 RectF dst1 = new RectF(0, 0, bmpNew.getWidth(), bmpNew.getHeight());
    	 
     	 // Drawn second so the frame covers the photo's edges.
     	 cnv.drawBitmap(bmpFrame, src1, dst1, pnt);
     	 
		// Shown as a pending change, which later dialogs can accept or revert.
		mImageViewMain.setImage(bmpNew,ScreenWidth,ScreenHeight);
		
	}
	
	
	
	
}
