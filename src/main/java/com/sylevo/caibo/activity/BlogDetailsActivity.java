/*
 * Shows one post in a header (author, text, attached image and any reposted original) above a
 * pull-to-refresh list of its comments, and lets the user comment, share or go back. onCreate
 * reads the extras built by createIntent or createIntentWithType, binds the header views and
 * branches on activity_type. Type 1 takes a serialized Tweet from the extras, fills the header
 * through startSessionTimer and requests page 1. Type 2 has only a topic id and requests its
 * comments. refreshPage, loadNextPage and requestComments all send through RequestManager with
 * commentCallback as the reply target, and they share pageIndex, isLoadingMore and the request id
 * fields. Cached tweet rows for the topic are deleted from CaiboDao when the left title-bar button
 * is pressed and again in onDestroy.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.database.CaiboDao;
import com.sylevo.caibo.model.ImageCache;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.TopicReply;
import com.sylevo.caibo.model.Tweet;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.wxshare.ShareImage;
import com.zentarex.common.BitmapLoader;
import com.zentarex.net.http.LogUtil;
import com.zentarex.control.ImageViewCallback;
import com.zentarex.control.ReplyDialog;
import com.zentarex.control.ReplyMenuModel;
import com.zentarex.control.ShareChoiceListener;
import com.zentarex.control.ThreeLandingDialog;
import com.zentarex.widget.LoadImgProgressBar;
import com.zentarex.widget.OnLinkClickListener;
import com.zentarex.widget.PullRefreshController;
import com.zentarex.widget.RichTextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class BlogDetailsActivity extends BaseActivity implements View.OnClickListener, OnLinkClickListener {
   
	/**
	 * Builds the intent for opening a post by topic id alone. activity_type 2 makes onCreate
	 * request comments without a Tweet object. backtype 5 makes goBack start TweetNewsActivity
	 * before finishing, and makes onCreate call BitmapLoader.prepare.
	 */
	public  static Intent createIntent (Context p, String topicId){
  	    Intent i = new Intent (p,  BlogDetailsActivity.class);
  	  	Bundle bun = new Bundle ();
  	  	bun.putString("topicid", topicId);
  	  	bun.putByte("activity_type",(byte)0x02);
		bun.putByte("list_type", (byte)-1);
		bun.putByte("backtype", (byte)0x05);
        i.putExtras(bun);
  	  	return i;
    }

    /**
     * Same as createIntent except that the caller picks the list type and no backtype is stored,
     * so backType reads as 0 and goBack only finishes. The type is narrowed to a byte, so 200 is
     * stored as -56.
     */
    public  static Intent createIntentWithType (Context p, String topicId, int type){
  	    Intent i=new Intent (p ,  BlogDetailsActivity.class);
  	  	Bundle bun = new Bundle ();
  	  	bun.putString("topicid", topicId);
  	  	bun.putByte("activity_type",(byte)0x02);
        bun.putByte("list_type", (byte)type);
        i.putExtras(bun);
  	  	return i;
    }

    // Numbers the comments downward, starting from the given total.
    static void numberComments(BlogDetailsActivity activity, int total) {
    	// Floors count down from total: with total 10 and three comments, they get 10, 9, 8. Every
    	// entry must be a TopicReply or the cast throws.
    	for (int i = 0; i < activity.commentList.size(); i++) {
    		((TopicReply) activity.commentList.get(i)).status = total - i;
    	}
    }

    /**
     * Opens the action dialog for one comment and remembers its author in replyTargetName. The
     * menu entries come from the blogCommentnodelete string array, and the comment itself is
     * handed to the CommentActionListener that receives the dialog's choices.
     */
    static void showReplyDialog(BlogDetailsActivity activity, TopicReply comment) {
    	activity.replyTargetName = comment.nickName;
    	String[] menuItems = activity.getResources().getStringArray(R.array.blogCommentnodelete);
    	// A fresh model on each call keeps entries from an earlier dialog from being appended a
    	// second time.
    	activity.replyMenuModel = new ReplyMenuModel();
    	for (int i = 0; i < menuItems.length; i++) {
    		ReplyMenuModel replyMenuModel = activity.replyMenuModel;
    		String item = menuItems[i];
    		replyMenuModel.items.add(item);
    	}
    	activity.replyDialog = new ReplyDialog(activity.appContext, new CommentActionListener(activity, comment), "回复此评论",
    			"复制");
    	activity.replyDialog.show();
    }

    // Replaces the shown comments with the comment entries of the given list.
    static void setComments(BlogDetailsActivity activity, ArrayList list) {
    	// Entries that are not TopicReply instances are dropped, so numberComments can cast every
    	// element.
    	activity.commentList.clear();
    	for (int i = 0; i < list.size(); i++) {
    		if (list.get(i) instanceof TopicReply) {
    			activity.commentList.add((TopicReply) list.get(i));
    		}
    	}
    }

	private PullToRefreshListView commentListView;
	private LinearLayout originalLayout;
	    
	private ImageView userImage;
	private ImageView verifiedImage;
	private TextView userNameText;
	private TextView sourceText;
	private TextView timeText;
	ImageView contentImage;
	private RichTextView contentText;

	private TextView originalCommentCountText;
	private TextView originalRetweetCountText;
	private ImageView originalImage;
	RichTextView originalContentText;
    
	private ImageButton commentButton;
	private ImageButton retweetButton;

    private TextView commentLink;
    private TextView shareLink;
    
	LoadImgProgressBar contentProgressBar;
	public View.OnClickListener contentClickListener = new BlogContentClickListener(this);
	/**
	 * Holds the id returned by the last page request from onCreate, refreshPage or loadNextPage;
	 * -1 until one is sent.
	 */
	private short tweetRequestId = -1;
	
	Context appContext;
	ShareImage shareHelper;
	/**
	 * The same list object is passed to commentAdapter in onCreate, so setComments and
	 * numberComments change what the adapter shows without handing it a new list.
	 */
	ArrayList commentList = new ArrayList();
	/**
	 * Set to true by loadNextPage and to false by refreshPage and requestComments, so it tells
	 * whether the latest request appends a page or replaces the list.
	 */
	boolean isLoadingMore = false;
	private TimelineAdapter commentAdapter;
	PullRefreshController listController;
	byte listType;
    Tweet tweet; 
    String topicId;
    String userId;
    String userName;
    String verifiedType;
    
	MessageInfo currentUser; 
	byte typeOne = 1, typeTwo = 2, typeThree = 3;
    int activityType;
	private Bundle intentExtras;
	String originalText;
	boolean isPending;
	
	/**
	 * Holds 5 when the screen was opened through createIntent, otherwise 0; goBack and onCreate
	 * branch on it.
	 */
	int backType=0;
    public BaseMessageHandler commentCallback = new BlogDetailsHandler(this);
    short pageRequestId = -1;
    /**
     * loadNextPage asks for page pageIndex + 1, and refreshPage resets the index to 0.
     */
    int pageIndex=0;
    int tweetCommentCount=0;
    int originalCommentCount=0;
    String replyText;	
    String replyTargetName;
    short commentRequestId;
     
    ReplyMenuModel replyMenuModel;
  	View.OnLongClickListener longClickListener = new CopyLongClickListener(this);
  	ReplyDialog replyDialog;
  	
 
    LoadListener commentRefreshListener = new BlogListListener(this);
    /**
     * Despite the name, this is a UriClickListener; startSessionTimer sets it as contentText's
     * link listener.
     */
    OnLinkClickListener imageLoadListener = new UriClickListener(this);
	public Byte TYPE_ZERO=0;
	public Byte TYPE_ONE=1;
	public Byte TYPE_TWO=2;
    public Byte TYPE_THREE=3;
    
    
    ArrayList  validTypes ;
    ThreeLandingDialog shareDialog;
    ShareChoiceListener shareCallback = new ShareDialogListener(this);
    
    private IWXAPI wxApi;

    /**
     * Request code 19 comes back from the comment composer started in onClick. Codes 19 and 20
     * reload the comments after a successful result; cancelled results and other codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == RESULT_OK) {
    		switch (requestCode) {
    		  case 19:
    		  case 20:
    			requestComments();
    			break;
    		  default:break;
    		}
    	}
    }
    
    @Override
    public void onClick(View v) {
    	// The left title-bar button deletes this topic's cached rows, keyed by the signed-in
    	// account's title, and then finishes.
    	if (v.equals(baseLayout.imgLeftButton)) {    		
    		MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
            
            // Fallback owner id used when no account is signed in. It is the same constant that
            // loadCommentsFromDb and onDestroy pass to CaiboDao.
            String userid="99999999999999999";
            if(account!=null){
                userid= account.title;
            }
    		
    		CaiboDao.getInstance().deleteByTweetId(this, userid, topicId);
    		finish();
    	}
    	else if(v.equals(commentLink)){
    		// Commenting and sharing both need a login; without one, only a toast is shown.
    		if(!isLoggedIn()){
    			showNotLoginToast();
    		}
    		else{
    		Intent i = SendblogActivity.createCommentIntent (this, topicId);
			startActivityForResult (i, 19);
    		}
    	}
    	else if(v.equals(shareLink)){
    		if(!isLoggedIn()){
    			showNotLoginToast();
    		}
    		else
    		shareDialog.show();
    	} else if (v.equals(baseLayout.rightButton)) {
    		goBack();
    	}
    }
    /**
     * Only link type 3 is acted on: its value is parsed as a URI and opened with ACTION_VIEW. The
     * method returns false for every type.
     */
    @Override
    public final boolean  onLinkClick(String value,int type) {
    		switch (type){
    		case 3:
       			Uri uri = Uri.parse(value);
			    Intent it = new Intent(Intent.ACTION_VIEW, uri);
			    startActivity(it);
       			break;
    		}
    		return false;     		
    }
    /**
     * Left empty; the requests in this class name commentCallback as their reply target instead.
     */
    @Override
    public final void handleMessage(int sessionId, Message msg) {
    	
    }
    @Override
    public final void handleMessageWithFlag(int sessionId, Message msg, boolean flag) {
    	
    }
    @Override
    public final void  handleErrorMessage(int sessionId, Message msg)	{
    	
    }
    @Override
    public void onCreate (Bundle p){
    	super.onCreate (p);    	
    	
    	setContentView (R.layout.blogdetails);
    	validTypes= new ArrayList ();
       	validTypes.add("300");
       	validTypes.add("301");
       	validTypes.add("302");
       	validTypes.add("303");
       	validTypes.add("201");
       	validTypes.add("400");
       	validTypes.add("200");
    	this.appContext=this;
    	this.intentExtras=this.getIntent().getExtras();
    	// getExtras() returns null for an intent without extras, and this line would then throw,
    	// so the screen must be started with an intent from createIntent or createIntentWithType.
    	topicId= intentExtras.getString("topicid");
    	// getByte returns 0 for a missing key, which is how an intent from createIntentWithType
    	// ends up with backType 0.
    	activityType=intentExtras.getByte ("activity_type");
    	backType=intentExtras.getByte ("backtype");
    	listType=intentExtras.getByte("list_type");
    	
       	wxApi= WXAPIFactory.createWXAPI(BlogDetailsActivity.this, "YOUR_WECHAT_APP_ID");
    	shareHelper=new ShareImage(this,wxApi);
       	
    	setBackButton(this);
    	setRightButton((byte) 2, -1, null);
    	setTitle(R.string.weibodetails);
    	
    	commentListView = (PullToRefreshListView)this.findViewById(R.id.comment_ListView);
    	
    	// The header is added as a non-selectable list header, so the post scrolls together with
    	// the comments below it.
    	View headerView=inflater.inflate (R.layout.blogdetails_head, null);
    	commentListView.j().addHeaderView (headerView, null, false);
    	
    	commentAdapter = new TimelineAdapter(appContext, commentList); 
    	listController = new PullRefreshController((byte) 7, commentListView, commentAdapter, commentRefreshListener);
    	listController.setAutoLoad(false);
    	     	
    	userImage=(ImageView)headerView.findViewById (R.id.mUserImage); 
    	verifiedImage=(ImageView)headerView.findViewById (R.id.mUserImage_V); 
    	userNameText=(TextView)headerView.findViewById (R.id.mUsernameText);
    	
    	 contentText=(RichTextView)headerView.findViewById(R.id.mBlogContentText);
    	sourceText=(TextView)headerView.findViewById (R.id.mBlog_textView_source);
    	timeText=(TextView)headerView.findViewById (R.id.mBlog_textView_time);
    	commentButton=(ImageButton)headerView.findViewById (R.id.ImageButton_comment);
    	retweetButton=(ImageButton)headerView.findViewById (R.id.ImageButton_retweet);
    	contentImage=(ImageView)headerView.findViewById (R.id.mBlogContentImage);
    	contentProgressBar = (LoadImgProgressBar)headerView.findViewById (R.id.progressBar); 	
    	
    	originalLayout=(LinearLayout)headerView.findViewById (R.id.LinearLayout_blogoriginalcontent);
    	originalContentText=(RichTextView)headerView.findViewById(R.id.mOriginalBlogContentText);
    	originalRetweetCountText=(TextView)headerView.findViewById (R.id.mOriginalBlog_retweet_numText);
    	originalImage=(ImageView)headerView.findViewById (R.id.mOriginalBlogContentImage);
    	originalCommentCountText=(TextView)headerView.findViewById (R.id.mOriginalBlog_comment_numText);
    	
    	headerView.setOnLongClickListener(longClickListener);
    	shareDialog = new ThreeLandingDialog (this, shareCallback,"分享选择");
    	
    	
    	commentLink=(TextView)findViewById(R.id.blogdetails_comment);
    	commentLink.setOnClickListener(this);
    	shareLink=(TextView)findViewById(R.id.blogdetails_share);
    	shareLink.setOnClickListener(this);
    	
    	currentUser = CaiboApp.getInstance().getCurrentAccount();  	
    	
    	RequestManager  requestSender = RequestManager.getInstance();    	
    	// Type 1 replaces topicId with the tweet's own id and copies the comment counts before
    	// filling the header, then requests page 1. Type 2 leaves the header unfilled. Any other
    	// type sends no request at all.
    	if(activityType ==0x01){
    		
    		// The "tweet" extra must hold a serializable Tweet; if it is missing, the next line
    		// throws on null.
    		tweet=(Tweet)intentExtras.getSerializable("tweet");  	
    		topicId=tweet.topicId;
    		LogUtil.debug("BlogDetails", topicId+"");

    		tweetCommentCount=tweet.commentCount;
    		if(tweet.hasOriginal()){
    			originalCommentCount =tweet.original.commentCount;
    		}
    		startSessionTimer();
    		tweetRequestId=requestSender.send(topicId,1, commentCallback);
    		commentListView.a(new BlogPullRefreshListener(this));
    		initTitleBar(false);
    	}
    	else if(activityType ==0x02){
    		commentListView.a(new BlogPullLoadListener(this));
    		initTitleBar(true);
    		requestSender.send(topicId, commentCallback);
    	}
    	// Only an intent from createIntent carries backtype 5.
    	if (backType == 5)
    		BitmapLoader.prepare(this);
        }
    	
  
    /**
     * Reads every row that queryTweets returns for the constant owner id and the given id,
     * converting each one by its position with readTweet. Returns an empty list when the cursor is
     * null. The cursor is closed even if readTweet throws.
     */
    final ArrayList loadCommentsFromDb(String ownerId){

		ArrayList wb = new ArrayList();
		
		Cursor cursor=CaiboDao.getInstance().queryTweets(appContext, "99999999999999999", ownerId);
       
		if (cursor != null) {
			try {
				for (int i = 0, count = cursor.getCount(); i < count; i++) {					
						wb.add(CaiboDao.getInstance().readTweet(cursor, i));					
				}
			}
			finally {
				if(cursor!=null){
				     cursor.close();					
				}
		    }
	    }
		return wb;
    }
     
    /**
     * Deletes the cached rows for the reposted original, when its id is non-empty, and for this
     * topic. It also nulls commentList, so any call to setComments or numberComments after this
     * point throws.
     */
    @Override
    protected void onDestroy(){ 
    	super.onDestroy();
    	if(tweet!=null){
    	  if(tweet.hasOriginal()){
    		if(tweet.original.topicId!=null&&!tweet.original.topicId.equals("")){
    		  CaiboDao.getInstance().deleteByTweetId(appContext, "99999999999999999", tweet.original.topicId);
    		}
    	  }
    	}
     	if(commentList!=null) { 
    		
    	    commentList.clear();
    	    commentList =null;  
    	}
     	if(topicId!=null){    		
    		CaiboDao.getInstance().deleteByTweetId(appContext, "99999999999999999", topicId);
    	}	    	      
     }
    
    
     /**
      * The back key runs goBack, which finishes the screen and starts TweetNewsActivity for
      * backtype 5, and the event is still passed on to super.
      */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 switch (keyCode) {
    	    case KeyEvent.KEYCODE_BACK:
       			if (keyCode == KeyEvent.KEYCODE_BACK){
       				goBack();
    		    }
    		    break;
    	    default:
        }
    	 
    	return super.onKeyDown(keyCode, event);    	 
    }
    private void goBack (){
    	switch (backType){
    	case 0x05:
    		this.startActivity (new Intent (this,  TweetNewsActivity.class));
    		break;
    	default: break;    			
    	}
       	this.finish();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    }
   
    /**
     * Fills the header from tweet and does nothing when tweet is null. It needs the views bound in
     * onCreate, which calls it only in the type 1 branch.
     */
    public final void startSessionTimer () {
    	ImageCache imageCache;
    	Bitmap userImageBitmap; 
    	currentUser=CaiboApp.getInstance().getCurrentAccount();
    if(tweet!=null){    	
        userId= tweet.userId;
    	userName = tweet.nickName;
    	topicId=tweet.topicId;
    	verifiedType=tweet.vip;
    	
        // A cached avatar is shown at once. Otherwise the default head is shown while loadBitmap
        // fetches the real one into userImage.
        imageCache= ImageCache.getInstance(appContext);
        userImageBitmap=imageCache.getBitmap(tweet.midImage);      
    			
		if(userImageBitmap==null){
			userImageBitmap=imageCache.getDefaultUserHead();
			imageCache.loadBitmap(tweet.midImage, new ImageViewCallback (userImage));
		}
		userImage.setImageBitmap(userImageBitmap);
		// vip "1" adds the verified badge, and vip "2" makes the name red; any other value keeps
		// it black.
		if(verifiedType.equals("1"))
		{
			verifiedImage.setImageDrawable(this.getResources().getDrawable(R.drawable.default_portrait_v));
		}
		userNameText.getPaint().setFakeBoldText(true);
		userNameText.setTextColor(tweet.vip.equals("2")?Color.RED:Color.BLACK);
		userNameText.setText(tweet.nickName);
		
		
		String ctext= tweet.content;
		contentText.setText(ctext);		
		contentText.setOnLongClickListener(longClickListener);
				
		sourceText.setText("来自:"+tweet.source);
		timeText.setText(tweet.createTime);		
		commentButton.setVisibility(View.VISIBLE); 		
    	retweetButton.setVisibility(View.VISIBLE);
        
		// A URL ending in .gif is decoded from the cached gif file when that file exists; decode
		// errors are swallowed and leave the image unchanged. Other URLs use the cached preview.
		// In both cases a cache miss starts the progress bar, and preloadBitmap hands the image to
		// ContentImageLoadCallback.
		if(tweet.hasAttachments()){
			String url = tweet.attach;
            boolean isAnimation = (url != null)
                && url.endsWith(".gif");	
	        if (isAnimation) {
	            File animation = ImageCache.getInstance(appContext).getGifFile(url);
	            if (animation != null) {
	            	Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(new FileInputStream(animation));
	            		contentImage.setImageBitmap(bitmap);
	    				contentImage.setVisibility(View.VISIBLE);		
	    				contentImage.setOnClickListener(contentClickListener);
	    			} catch (Exception e) {
	    			}
	            } else {
        	      contentProgressBar.showProgress();
        	      contentProgressBar.startLoading();      
				   ImageCache.getInstance(appContext).preloadBitmap(url, new ContentImageLoadCallback(this, contentImage));
	            }
	        }
	        else{
	        Bitmap previewBitmap = ImageCache.getInstance(appContext).getPreviewBitmap(url);	
	
				if(previewBitmap!=null){
					BitmapDrawable drawable=new BitmapDrawable(previewBitmap);
					contentImage.setImageDrawable(drawable);
					contentImage.setVisibility(View.VISIBLE);		
					contentImage.setOnClickListener(contentClickListener);
				}				
				else {
	        	   contentProgressBar.showProgress();
	        	   contentProgressBar.startLoading();
				   ImageCache.getInstance(appContext).preloadBitmap(url, new ContentImageLoadCallback(this, contentImage));
				} 
	        }
	    }		
		else{
			contentImage.setVisibility(View.GONE);
			contentProgressBar.hideProgress();
		}
		
		
		// The original is shown as "@nickname:content" with its own counts. originalCommentCount
		// is refreshed here from the tweet, and a small attachment shows the default preview until
		// preloadBitmap delivers it.
		if(tweet.hasOriginal()){
		   originalLayout.setVisibility(View.VISIBLE);			
		   originalLayout.setOnClickListener(contentClickListener);
		   originalContentText.setOnClickListener(contentClickListener);
		   originalText="@"+tweet.original.nickName+":"+tweet.original.content;
		   originalContentText.setText(originalText);
		   originalCommentCountText.setText(String.valueOf(tweet.original.commentCount));
		   originalCommentCount =tweet.original.commentCount;
		   originalRetweetCountText.setText(String.valueOf(tweet.original.forwardCount));
		   if(tweet.original.hasAttachments()){
			   originalImage.setVisibility(View.VISIBLE);
			   Bitmap originalPreviewBitmap=imageCache.getPreviewBitmap(tweet.original.attachSmall);
			   
			   if(originalPreviewBitmap==null){
					originalPreviewBitmap=imageCache.getDefaultPreview();
					imageCache.preloadBitmap(tweet.original.attachSmall, new ImageViewCallback (originalImage));
				}	
			   originalImage.setBackgroundDrawable(null);
			   originalImage.setImageBitmap(originalPreviewBitmap);
			   originalImage.setOnClickListener(contentClickListener);
		   }	
		   else{
			  originalImage.setVisibility(View.GONE) ; 
		   }
		}
		else{
		  originalLayout.setVisibility(View.GONE); 
		}
    	contentText.setLinkMode (true);   	
    	originalContentText.setLinkMode(true);   	
    	contentText.setOnLinkClickListener(imageLoadListener);
    }
    }
    
    
    /**
     * Marks the request as an append and asks for page pageIndex + 1. The returned id replaces
     * tweetRequestId, and unlike refreshPage it is not checked for -1.
     */
    protected final void loadNextPage () {
    	RequestManager requestSender = RequestManager.getInstance ();
    	isLoadingMore = true;
    	tweetRequestId = requestSender.send(this.topicId, pageIndex + 1, commentCallback);
    }
    
    /**
     * Resets paging and re-requests page 1 when a Tweet is present, otherwise falls back to the
     * topic-only request. A returned id of -1 calls p() on the list view at once.
     */
    protected final void refreshPage() {
    	isLoadingMore = false;
    	RequestManager requestSender=RequestManager.getInstance();
		pageIndex=0;
		if (tweet!=null){
		    tweetRequestId=requestSender.send(topicId, 1, commentCallback);	
		    if(tweetRequestId==-1){
		    	commentListView.p();
		    }
		}
		else{	
			requestComments();
		}
	}    
    /**
     * Topic-only comment request, also used after a successful composer result. A returned id of
     * -1 calls p() on the list view straight away.
     */
    private void requestComments() {
		isLoadingMore = false;
		RequestManager requestSender = RequestManager.getInstance ();
		commentRequestId = requestSender.send(topicId, commentCallback);
    	if (commentRequestId == -1) {
    		commentListView.p();
    	}
   }

}
