/*
 * Lets the user pick an image file from external storage. When the dialog attaches to its window,
 * it hides behind a progress dialog while a background thread searches the storage tree for jpg,
 * png and bmp files. The thread then posts a message back, and handleMessage closes the progress
 * dialog, shows this dialog again and fills the list. Tapping a row copies its thumbnail into the
 * preview and records the file in mSelectedFile. If storage is unmounted, only a message is shown
 * and no search starts.
 */
package com.jt.photoedit.lite;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class  FileChooseDialog extends AlertDialog implements Handler.Callback {

	/**
	 * Suffixes compared case-insensitively against file names in ListFiles, so "Photo.JPG" matches
	 * "jpg".
	 */
	String[] Extentions = new String[]{"jpg","png","bmp"};
	private OnClickListener mOnOkClickListner;
	ProgressDialog pd = null;
	List<File> mAllFiles = null;
	private Context mContext;
	/**
	 * Tag carried in arg1 of the worker's message; handleMessage ignores messages with any other
	 * tag.
	 */
	int MSG_LOADED_ALL_FILES = -5227;
	ListView mListView = null; 
	public File mSelectedFile = null;
	public ImageView mImageView=null;
	
	
	/**
	 * When storage is unmounted, mListView stays null; onAttachedToWindow repeats the same test
	 * before starting the search.
	 */
	protected  FileChooseDialog(Context context, OnClickListener onOkClickListner) {
		super(context);
		 mOnOkClickListner = onOkClickListner;
		 mContext = context;
		 InitDialog();
		if(Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState()))
		{
			this.setMessage("Can not Access External Storage, Please check SD Card");
		}else
		{
			// Add ListVeiw, Add Some event Handlers,
			// Intantiate list of All files
			//get Dialog Layout View
			  View v = getLayoutInflater().inflate(R.layout.picturedialoglayout,null);
			  //Get list view from layout
			  mListView =v.findViewById(R.id.DL_G_ListView);
			   //Get ImageView
			  mImageView = v.findViewById(R.id.DLG_imgFileIcon);
			   setView(v);
		}	
	}
	/**
	 * Runs the search each time the dialog is attached to a window.
	 */
	public void onAttachedToWindow()
	{
		if(!Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState()))
		{
			StartWorker(mContext);
		}
		super.onAttachedToWindow();
	}
	
	
	protected void onStart()
	{
		super.onStart();
	}
	
	private void InitDialog()
	{
		this.setTitle("Select Image File");
		this.setIcon(android.R.drawable.ic_menu_search);
		// The caller's listener runs before dismiss, so it can still read mSelectedFile.
		this.setButton("Ok",new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(mOnOkClickListner!=null)mOnOkClickListner.onClick(dialog,which);
				dismiss();
			}
		});
		this.setButton2("Cancel",new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
			}
		});		
	}
	/**
	 * The Handler binds to the calling thread's Looper, so handleMessage runs there and not on the
	 * worker. The worker writes mAllFiles before it sends the message.
	 */
	private void StartWorker(Context context)
	{
		pd = ProgressDialog.show(context, "Searching...", "Please wait, Loading Image Files from External Storage", true);
		this.hide();
		final Handler msgHandler = new Handler(this);
		Thread th= new Thread(new Runnable()
		{
			public void run()
			{
				mAllFiles = ListFiles(Environment.getExternalStorageDirectory(),Extentions);
				Message msg = new Message();
				msg.arg1 = MSG_LOADED_ALL_FILES;
				msgHandler.sendMessage(msg);
			}
		});		
		th.start();
	}
	/**
	 * Returning false lets the Handler's own handleMessage run as well. An empty result leaves the
	 * list without an adapter and sets a message instead.
	 */
	public boolean handleMessage(Message msg) {
		if(msg.arg1 == MSG_LOADED_ALL_FILES)
		{
			if(pd!=null && pd.isShowing())
			{
				pd.dismiss();
			}
			this.show();
			if(mAllFiles.size()>0)
			{
				mListView.setAdapter(new ImageFilesAdapter(mContext,0,0,mAllFiles));
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						mSelectedFile = mAllFiles.get(position);
					}
				});
			}else
			{
				this.setMessage("No File Found External Storage");
			}
		}
		
		return false;
	}
	/**
	 * Walks the tree depth-first with an explicit stack instead of recursion, so the directory
	 * pushed last is searched first.
	 */
	private List<File> ListFiles(File Root,String[] extentions)
	{
		List<File> LoadedFiles= new ArrayList<File>();
		Stack<File> stack = new Stack<File>();
		stack.push(Root);
		while(stack.size()>0)
		{
			File current = stack.pop();
			File[] contents = current.listFiles();
			//Skip entries that could not be listed
			if(contents!=null)
			{
				for(int i =0;i<contents.length;i++){
					if(contents[i].isDirectory()){
						stack.push(contents[i]);
					}else
					{
						//Check extentions
						for(int j=0;j<extentions.length;j++)
						{
							if(contents[i].getName().toLowerCase().endsWith(extentions[j].toLowerCase()))
								LoadedFiles.add(contents[i]);
						}
					}
					
				}
			}
		}
		return LoadedFiles;
	}
	/**
	 * Rows are built by hand in getView, so the resource IDs passed to ArrayAdapter don't shape
	 * the rows. Row holds only the row from the latest call.
	 */
	private      class ImageFilesAdapter extends ArrayAdapter<File> {
		
		Context mContext = null;
		View Row = null;
		LayoutInflater inflater=null;
		public ImageFilesAdapter(Context context, int resource,
				int textViewResourceId, List<File> objects) {
			super(context, resource, textViewResourceId, objects);
			mContext = context;
			inflater = getLayoutInflater();
		}
		
		public View getView(final int position ,View convertView, ViewGroup parent)
		{
			if(convertView!=null)
			{
				Row = convertView;
			}else
			{
				Row	= inflater.inflate(R.layout.listitem, null);		
			}
			//Here Get All Subviews in Row View and set their Values
			TextView txt	= Row.findViewById(R.id.txtFilePath);
			txt.setText(getItem(position).getName());
			
			ImageView img = Row.findViewById(R.id.imgFileIcon);
			
			// Decodes the full image file on every bind. A null result clears the view's image, so
			// a recycled row shows no other file's picture.
			Bitmap bmp=BitmapFactory.decodeFile(getItem(position).getAbsolutePath());
			if(bmp!=null)
			{
				img.setImageBitmap(bmp);
			}else
			{
				img.setImageDrawable(null);
			}
			System.gc();
			// The row's click listener reads this tag to find its file.
			img.setTag(position);
			Row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView ImgLocal = v.findViewById(R.id.imgFileIcon);
					if(ImgLocal!=null)
					{
						mImageView.setImageDrawable(ImgLocal.getDrawable());
						int pos = (Integer) ImgLocal.getTag();
						// The range check keeps getItem from receiving a position outside the
						// current list.
						if((pos>=0)&&(pos<ImageFilesAdapter.this.getCount()))
						mSelectedFile=getItem(pos);
					}
				}
			});
			return Row;
		}
	}
}
