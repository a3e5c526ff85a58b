/*
 * Renders one comment thread as a chain of nested instances of itself. The root (depth 0) binds
 * the first comment. Each later comment is handed down through childView to a new view one level
 * deeper. The depth-2 view becomes the root's headerItem, and every further reply is placed in its
 * childContainer. All views in a tree share state through rootView, which owns the options dialog,
 * the liking flag, replyId and headerItem. A click on the item opens a popup placed near the Y
 * recorded in dispatchTouchEvent. Vote and reply clicks require login and go to UpRequest or to
 * replyListener.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.feed.IsUpRequest;
import com.jalvatia.v4.feed.UpRequest;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request3.FeedLoader;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentItemView extends LinearLayout implements View.OnClickListener {
	private DetailMarker dataCallback;
	ProgressDialog progressDialog;
	/**
	 * Screen Y of the last ACTION_DOWN. It is written by dispatchTouchEvent and read by onClick to
	 * place the options dialog.
	 */
	private int touchScreenY;
	private Dialog optionsDialog;
	private Handler handler = new CommentResultHandler(this);
	private boolean highlighted;
	private String currentUserId;
	protected boolean isRoot;
	private boolean withHeader;
	/**
	 * True only at depth 2, the level whose views own childContainer and footerView.
	 */
	protected boolean isLastLevel;
	protected int depth;
	private boolean clickable;
	FeedComment currentComment;
	View footerView;
	/**
	 * The root points at itself. Children receive it from their parent in addReply after
	 * construction, so a non-root view can use it only once it has been added.
	 */
	CommentItemView rootView;
	protected CommentItemView childView;
	/**
	 * Set only on the root: the depth-2 view that carries the footer and the container for deeper
	 * replies.
	 */
	CommentItemView headerItem;
	private LinearLayout repliesContainer;
	private LinearLayout childContainer;
	private AsyncImageView avatarView;
	private TextView nameText;
	TextView countText;
	ImageView voteIcon;
	private TextView timeText;
	private TextView contentText;
	private ImageView ballotIcon;
	List<FeedComment> comments;
	boolean pending;
	/**
	 * Guards loadReplies so that a second call made while a request runs does nothing.
	 */
	boolean loading;
	CommentActionListener replyListener;
	/**
	 * Set on the root by addReply: the id of the comment whose replies loadReplies fetches.
	 */
	private String replyId;
	/**
	 * Read and written only through rootView, so each tree runs one vote request at a time.
	 */
	private boolean liking;
	private String source;

	/**
	 * Depth, clickability and header mode are fixed here and decide which layouts are inflated.
	 */
	protected CommentItemView(Context context, int depth, boolean clickable,boolean header) {
		super(context);

		this.depth = depth;
		this.clickable = clickable;
		// Depth is counted from 0, so only depth 2 is the last level. A depth-3 view created
		// beneath it is not the last level.
		isLastLevel = 3 == depth + 1;
		isRoot = depth == 0;
		// Converts dp to px; for example, density 2 gives 16 px and 20 px.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		int headerPadding = (int) (10 * getResources().getDisplayMetrics().density);
		if(isRoot) {
			rootView = this;
			setPadding(padding, headerPadding, padding, headerPadding);
		}
		if(clickable) {
			setOnClickListener(this);
		}

		View itemView;
		// Last-level views first inflate a wrapper that holds child_container and footer_item. The
		// normal item then stacks below it because the orientation is vertical.
		if(isLastLevel) {
			setOrientation(VERTICAL);
			itemView = LayoutInflater.from(getContext())
					.inflate(R.layout.comment_item_child_footer, this, false);
			addView(itemView);
			childContainer = (LinearLayout) findViewById(R.id.child_container);
			footerView = findViewById(R.id.footer_item);
		}
		// A header root drops horizontal padding and uses the header layout in place of
		// comment_item.
		if(isRoot && header) {
			setPadding(0, headerPadding, 0, headerPadding);
			itemView = LayoutInflater.from(getContext())
					.inflate(R.layout.comment_item_header, this, false);
			addView(itemView);
			this.withHeader = header;
		}else {
			itemView = LayoutInflater.from(getContext())
					.inflate(R.layout.comment_item, this, false);
			addView(itemView);
		}

		repliesContainer = (LinearLayout) findViewById(R.id.replies_container);
		nameText = (TextView) findViewById(R.id.name);
		countText = (TextView) findViewById(R.id.comment_count);
		voteIcon = (ImageView) findViewById(R.id.comment_vote);
		ballotIcon = (ImageView) findViewById(R.id.ballot_icon);
		contentText = (TextView) findViewById(R.id.comment_content);
		timeText= (TextView) findViewById(R.id.comment_time);
		avatarView= (AsyncImageView)findViewById(R.id.avatar);

		// Null checks are needed because the header and item layouts need not contain every one of
		// these views.
		View votePanel = findViewById(R.id.vote_panel);
		if(votePanel != null) {
			votePanel.setOnClickListener(this);
		}
		if(countText != null) {
			countText.setOnClickListener(this);
		}
		if(voteIcon != null) {
			voteIcon.setOnClickListener(this);
		}
		if(timeText != null) {
			timeText.setOnClickListener(this);
		}

		// Stays null when logged out, so the "own comment" test in bindComment never matches.
		currentUserId = UserPrefs.isLoggedIn(getContext()) ? UserPrefs.getUsername(getContext()) : null;
	}

	public CommentItemView(Context context,boolean clickable) {
		this(context, 0, clickable,false);
	}
	public CommentItemView(Context context,boolean clickable,boolean header){
		this(context,0,clickable,header);
	}

	/**
	 * Fetches replies for the root's replyId through FeedLoader and passes this view and the id to
	 * CommentExpandCallback. With an empty id, the footer is hidden and loading is cleared at
	 * once. Otherwise loading stays set after this method returns. The comments list must already
	 * exist; setComments creates it on the root.
	 */
	final void loadReplies() {
		if (!loading) {
			if(rootView.headerItem!=null) {
				rootView.headerItem.footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
			}
			loading = true;

			comments.clear();
			String id = replyId;
			if (TextUtils.isEmpty(id)) {
				hideFooter();
				loading = false;
				return;
			}
			String feedId = rootView.currentComment.feedId;
			FeedLoader loader = new FeedLoader(getContext());
			loader.loadFeed(feedId, id, new CommentExpandCallback(this, id));
		}
	}

	private void bindComment(FeedComment comment) {
		this.currentComment = comment;
		// The nickname is preferred, and the username is the fallback when the nickname is empty.
		String name = TextUtils.isEmpty(comment.user.getNickname()) ? comment.user.getUsername() : comment.user.getNickname();

		// A header root builds a caption. A fixed label replaces the name for the logged-in user's
		// own comment; otherwise a space follows the name. A colon is then appended for Ballot
		// comments, or the R.string.good text for other types.
		if(isRoot && withHeader) {
			if (name == null) {
				name = "";
			}
			if(currentUserId != null && currentUserId.equals(comment.user.getUsername())) {
				name = "我";
			} else {
				name += " ";
			}

			if("Ballot".equals(currentComment.type)) {
				name += "：";
			} else {
				name += getResources().getString(R.string.good);
			}
		}

		nameText.setText(name);
		if(!TextUtils.isEmpty(comment.user.getAvatarUrl())){
			// Non-root views with an avatar URL collapse the avatar to 1×1 px and drop the name's
			// left margin.
			if(isRoot){
				avatarView.displayRounded(comment.user.getAvatarUrl(), R.drawable.user_center_favatar_male);
			}else{
				avatarView.getLayoutParams().height = 1;
				avatarView.getLayoutParams().width = 1;
				((RelativeLayout.LayoutParams) nameText.getLayoutParams()).leftMargin = 0;
			}
		}
		// A count of "0" or the literal "null" shows blanks. For example, "12" is shown as "12  ".
		countText.setText(("null".equals(comment.upCount) || "0".equals(comment.upCount)) ?
                "    " : comment.upCount+"  ");

		// The like status is requested only when the device is online and the user is logged in.
		if(NetworkUtil.isNetworkAvailable(getContext()) && UserPrefs.isLoggedIn(getContext())) {
			// 获取点赞状态
			IsUpRequest request = new IsUpRequest(getContext() ,
					UserPrefs.getToken(getContext()) , currentComment.id);
			request.request(ApiResponse.class, new CommentLikeCallback(this));
		}
		timeText.setText(DateUtils3.formatSmartTime(NumberUtil.parseLong(comment.createTime)));
		if("Ballot".equals(comment.type)) {
			ballotIcon.setVisibility(View.VISIBLE);
			// Ballot mode 1 with images shows a fixed label plus one thumbnail per URL. Density is
			// truncated to int, so 2.75 becomes 2, giving 84 px squares with a 10 px right gap.
			// Thumbnails are appended on each bind.
			if(comment.ballotInfo.getMode()==1&&comment.imageUrls!=null&&comment.imageUrls.size()>0){ //上传图片
				contentText.setText(getResources().getString(R.string.share));
				LinearLayout layout = (LinearLayout)findViewById(R.id.replies_img);
				layout.setVisibility(VISIBLE);
				for(int i=0;i<comment.imageUrls.size();i++){
					int density=(int)getContext().getResources().getDisplayMetrics().density;
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(42*density,42*density);
					params.setMargins(0,0,5*density,0);
					AsyncImageView imageView=new AsyncImageView(getContext(),null);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(params);
					layout.addView(imageView);
					imageView.display(comment.imageUrls.get(i));
				}
			}else{
				// A folded comment shows a fixed resource string in place of its content.
				contentText.setText(comment.folded ? getResources().getString(R.string.hot) : comment.content);
			}
		} else {
			contentText.setText(comment.folded ? getResources().getString(R.string.super_number) : comment.content);
		}
		// Only the root shows a linked video, as a movie card or a channel card.
		if(isRoot && comment.video != null) {
			if("Movie".equalsIgnoreCase(comment.video.getType())) {
				bindMovie(comment);
			} else if("Channel".equalsIgnoreCase(comment.video.getType())) {
				bindChannel(comment);
			}
		}
	}

	/**
	 * Sends an up-vote for this view's currentComment with the stored token; the result goes to
	 * CommentCountCallback.
	 */
	private void refreshVoteState() {
        UpRequest upRequest = new UpRequest(getContext(),currentComment.id,
                UserPrefs.getToken(getContext()));
        upRequest.send(new CommentCountCallback(this));
	}

	/**
	 * Only feedIds starting with "Channel_" produce a card. The channel id is the remainder, so
	 * "Channel_42" gives "42".
	 */
	private void bindChannel(FeedComment comment) {
		if(comment.feedId != null && comment.feedId.startsWith("Channel_")) {
			MyChannelItemLayout item = new MyChannelItemLayout(getContext());
			Channel2 channel = new Channel2();
			channel.id = comment.feedId.substring("Channel_".length());
			channel.title = comment.video.getTitle();
			channel.imageUrl = comment.video.getCoverUrl();
			item.bind(channel,true);
			item.setOnClickListener(new CommentFollowClickListener(this, channel));
			repliesContainer.setVisibility(View.VISIBLE);
			if(isRoot && withHeader) {
				findViewById(R.id.top_line).setVisibility(VISIBLE);
			}
			repliesContainer.addView(item);
		}
	}

	/**
	 * The dialog is stored on the root, so any view in the tree can close it.
	 */
	private void dismissOptions() {
		if(rootView.optionsDialog != null && rootView.optionsDialog.isShowing()) {
			rootView.optionsDialog.dismiss();
		}
	}

	/**
	 * Inflates a movie card into repliesContainer. Each text field is hidden when it is empty or
	 * the literal "null"; otherwise it is prefixed with its label.
	 */
	private void bindMovie(FeedComment comment) {
		View view = LayoutInflater.from(getContext())
				.inflate(R.layout.comment_replies_movie, repliesContainer, false);

		TextView titleText = (TextView)view.findViewById(R.id.name);
		if(TextUtils.isEmpty(comment.video.getTitle()) || "null".equals(comment.video.getTitle())){
			titleText.setVisibility(View.GONE);
		}else{
			titleText.setText(comment.video.getTitle());
		}

		TextView typeText = (TextView)view.findViewById(R.id.movietype);
		if(TextUtils.isEmpty(comment.video.getProgramType()) || "0".equals(comment.video.getProgramType()) || "null".equals(comment.video.getProgramType())){
			typeText.setVisibility(View.GONE);
		}else{
			typeText.setText(getContext().getString(R.string.vid_program_type)+comment.video.getProgramType());
		}
		TextView _DateText = (TextView)view.findViewById(R.id.releasedate);
		if(TextUtils.isEmpty(comment.video.getReleaseDate()) || "null".equals(comment.video.getReleaseDate())){
			_DateText.setVisibility(View.GONE);
		}else{
			_DateText.setText(getContext().getString(R.string.vid_release_date)+comment.video.getReleaseDate());
		}
		TextView _audiencecommentText = (TextView)view.findViewById(R.id.audiencecomment);
		if(TextUtils.isEmpty(comment.video.getArea()) || "null".equals(comment.video.getArea())){
			_audiencecommentText.setVisibility(View.GONE);
		}else{
			_audiencecommentText.setText(getContext().getString(R.string.play_live_country)+comment.video.getArea());
		}
		TextView sourceText = (TextView)view.findViewById(R.id.source);
		if(TextUtils.isEmpty(comment.video.getSource()) || "null".equals(comment.video.getSource())){
			sourceText.setVisibility(View.GONE);
		}else{
			sourceText.setText(getContext().getString(R.string.source_by) + comment.video.getSource());
		}
		AsyncImageView posterView =(AsyncImageView)view.findViewById(R.id.movie_cover);
		String bigPortrait = comment.video.getBigPortrait();
		// The big portrait is preferred. If it is absent, the cover URL goes into movie_cover2 and
		// the first poster is hidden. With neither, the first poster stays visible with nothing
		// displayed.
		if(!TextUtils.isEmpty(bigPortrait) && !"null".equals(bigPortrait)) {
			posterView.display(comment.video.getBigPortrait(), R.drawable.default_poster);
		}else if(!TextUtils.isEmpty(comment.video.getCoverUrl()) && !"null".equals(comment.video.getCoverUrl())){
			posterView.setVisibility(View.GONE);
			AsyncImageView _posterView =(AsyncImageView)view.findViewById(R.id.movie_cover2);
			_posterView.display(comment.video.getCoverUrl(), R.drawable.default_cover);
			_posterView.setVisibility(View.VISIBLE);
		}

		view.setOnClickListener(new MovieOpenClickListener(this));

		View line = view.findViewById(R.id.line);
		// measure(0, 0) passes UNSPECIFIED specs, so the line's natural height becomes the card's
		// minimum height.
		line.measure(0, 0);
		view.setMinimumHeight(line.getMeasuredHeight());
		repliesContainer.setVisibility(View.VISIBLE);
		if(isRoot && withHeader) {
			findViewById(R.id.top_line).setVisibility(VISIBLE);
		}
		repliesContainer.addView(view);
	}

	/**
	 * Uses this view's own headerItem if set, otherwise the root's. In practice only the root's is
	 * ever assigned.
	 */
	public void hideFooter() {
		if(headerItem != null) {
			headerItem.footerView.setVisibility(View.GONE);
		}else if(rootView.headerItem!=null) {
			rootView.headerItem.footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the footer on the last-level view and routes its clicks to listener.
	 */
	public void setFooterListener(View.OnClickListener listener) {
		if(headerItem != null) {
			headerItem.footerView.setVisibility(View.VISIBLE);
			headerItem.footerView.setOnClickListener(listener);
		}else if(rootView.headerItem!=null) {
			rootView.headerItem.footerView.setVisibility(View.VISIBLE);
			rootView.headerItem.footerView.setOnClickListener(listener);
		}
	}

	/**
	 * Propagates down the childView chain so every level uses the same callback.
	 */
	public void setDataCallback(DetailMarker r) {
		dataCallback = r;
		if(childView != null) {
			childView.setDataCallback(r);
		}
	}

	/**
	 * Appends one comment to the tree. A fresh root binds it directly. A view without a child, or
	 * any last-level view, creates a new child one level deeper. Otherwise the comment is passed
	 * further down.
	 */
	protected void addReply(FeedComment comment) {
		if(isRoot && currentComment == null) {
			bindComment(comment);
		} else if(isLastLevel || childView == null) {
			childView = new CommentItemView(getContext(), depth + 1, clickable,false);
			childView.dataCallback = dataCallback;
			childView.rootView = rootView;
			childView.replyListener = replyListener;

			// Creating the depth-2 child records it as the root's headerItem and stores the
			// parent's id as replyId. Under the last level, replyId becomes the new reply's own
			// id.
			if(childView.isLastLevel) {
				rootView.headerItem = childView;
				rootView.replyId = currentComment.id;
			} else if(!isLastLevel) {
				rootView.replyId = currentComment.id;
			} else {
				rootView.replyId = comment.id;
			}

			// At the last level each new child goes into childContainer with a gray background,
			// replacing childView. Higher levels use repliesContainer.
			if(isLastLevel) {
				childContainer.setVisibility(View.VISIBLE);
				childContainer.addView(childView);
				childView.findViewById(R.id.reply).setBackgroundResource(R.drawable.comment_item_bg_gray);
			} else {
				repliesContainer.setVisibility(View.VISIBLE);
				if(isRoot && withHeader) {
					findViewById(R.id.top_line).setVisibility(VISIBLE);
				}
				// Inserting at index 0 keeps the root's movie or channel card, added earlier in
				// bindComment, below the reply.
				if(isRoot && currentComment != null && currentComment.video != null) {
					repliesContainer.addView(childView, 0);
				}else {
					repliesContainer.addView(childView);
				}
			}
			childView.bindComment(comment);
		} else {
			childView.addReply(comment);
		}
	}

	public void setReplyListener(CommentActionListener replyListener) {
		this.replyListener = replyListener;
		if(childView != null) {
			childView.setReplyListener(replyListener);
		}
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Sends replies one by one to the root's last-level headerItem. Nothing happens until a
	 * depth-2 view exists.
	 */
	public void addReplies(List<FeedComment> replies) {
		if(replies == null || replies.isEmpty()) {
			return;
		}

		CommentItemView headerView = rootView.headerItem;
		if(headerView != null && headerView.isLastLevel) {
			for(int i = 0; i < replies.size(); i++) {
				FeedComment comment = replies.get(i);
				headerView.addReply(comment);
			}
		}
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

    /**
     * Rebuilds the root's replies. Null entries only flag that more exist. Indexes 0, 1 and the
     * last entry are added first through addReply, and the rest go into the last-level header. For
     * example, [a,b,c,d,e] binds a to the root, b at depth 1 and e at depth 2, then puts c and d
     * under e.
     */
    public void setComments(final List<FeedComment> cmts){
        if(isRoot && cmts != null) {
            repliesContainer.removeAllViews();
            comments = new ArrayList<FeedComment>();

            List<FeedComment> visibles = new ArrayList<FeedComment>();
            List<FeedComment> invisibles = new ArrayList<FeedComment>();
            boolean hasMore = false;
            for(int i = 0; i < cmts.size(); i++) {
                FeedComment comment = cmts.get(i);
                if(comment == null) {
                    hasMore = true;
                } else {
                    if(i < 2 || i == cmts.size() - 1) {
                        visibles.add(comment);
                    } else {
                        invisibles.add(comment);
                    }
                }
            }

            for(FeedComment cc : visibles) {
                addReply(cc);
            }
            if(!invisibles.isEmpty()) {
                addReplies(invisibles);
                invisibles.clear();
            }
            // A null entry anywhere in the list shows the footer with a CommentClickListener.
            if(hasMore) {
                setFooterListener(new CommentClickListener(this));
            }
            View line = findViewById(R.id.reply);
            // Without a header, the reply area loses its padding and background.
            if(!withHeader) {
                line.setPadding(0,0,0,0);
                line.setBackgroundResource(0);
            }

        }
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent evt) {
		// The touch position is recorded before dispatch so that onClick can use it, as the click
		// arrives after ACTION_UP.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			int[] location = new int[2];
			this.getLocationOnScreen(location);

			int y = (int) evt.getY();
			this.touchScreenY = location[1] + y;
		}
		boolean result = super.dispatchTouchEvent(evt);
		return result;
	}

	@Override
	public void onClick(View v) {
        // Clicking the item itself opens one options dialog per tree; a click while it is showing
        // is ignored.
        if(v == this) {
			if(rootView.optionsDialog != null && rootView.optionsDialog.isShowing()) return;
			rootView.optionsDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
			Dialog dialog = rootView.optionsDialog;
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.comment_item_alertdialog);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = android.view.Gravity.TOP
					| android.view.Gravity.CENTER_HORIZONTAL;
			float density = getResources().getDisplayMetrics().density;
			// Places the dialog 75 dp above the touch, clamped to the top edge. For example, a
			// touch at 400 px with density 2 gives 400 − 150 = 250 px.
			int topMargin = (int)(touchScreenY - 75 * density);
			if(topMargin <= 0){
				topMargin = 0;
			}

			lp.y = topMargin;

			TextView voteView = (TextView)dialog.findViewById(R.id.good_comment);
			dialog.findViewById(R.id.good_comment).setOnClickListener(this);
			// The count appears in the label only when it is neither empty, "0" nor "null".
			if(!rootView.currentComment.upCount.equals("") && !rootView.currentComment.upCount.equals("0")
					&& !"null".equals(rootView.currentComment.upCount)){
				voteView.setText("赞("+rootView.currentComment.upCount+")");
			}
			if(UserPrefs.isLoggedIn(getContext())
					&& currentComment.user.getUsername().equals(UserPrefs.getUsername(getContext()))){

			}
            if("Ballot".equals(currentComment.type) && !currentComment.folded) {

            }
			dialog.findViewById(R.id.reply_comment).setOnClickListener(this);
			dialog.show();
        } else {
			// Every non-item click needs login. Logged-out users get the login screen when the
			// context is an Activity, or a toast otherwise.
			if (!UserPrefs.isLoggedIn(getContext())) {
				if (getContext() instanceof Activity) {
					VideoUtils.gotoLogin((Activity) getContext(), getContext().getString(R.string.vid_login_tip),
							getContext().getString(R.string.vid_login_desc_comment), 1);
				} else
					Toast.makeText(getContext(), R.string.vid_login_desc_comment, Toast.LENGTH_SHORT)
							.show();
				return;
			}
			// Vote controls in the item vote on this view's comment, while the dialog's vote
			// button votes on the root's comment.
			if (v.getId() == R.id.comment_time || v.getId() == R.id.comment_count
					|| v.getId() == R.id.comment_vote || v.getId() == R.id.vote_panel) {
				//点赞
				if(!rootView.liking) {
					rootView.liking = true;
					refreshVoteState();
				}
			} else if(R.id.good_comment == v.getId()) {
				if(!rootView.liking) {
					rootView.liking = true;
					rootView.refreshVoteState();
				}
				dismissOptions();
			} else if(R.id.reply_comment == v.getId()) { // 回复
				if(replyListener != null) {
					replyListener.onCommentSelected(currentComment);
				}
				dismissOptions();
			}
        }
	}
}
