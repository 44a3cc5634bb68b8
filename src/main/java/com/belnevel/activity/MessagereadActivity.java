/*
 * Shows one chat conversation between the signed-in user and one other user, and keeps it live.
 * onCreate reads the conversation from the launching intent. It then uses worker threads to fetch
 * broker settings from the REST API, which open an MQTT connection, and to load the first page of
 * messages; older pages load when the list asks for more. A sent message appears at once and is
 * posted to the API, and only after the server accepts it is it published over MQTT to the other
 * user's topic; incoming MQTT messages are shown and reported as read. Most API calls share the
 * mJsonResponse field, writing it on a worker thread and reading it on the UI thread, and flags in
 * a reply can close the screen or log the user out.
 */
package com.belnevel.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.chat.chat.commons.ImageLoader;
import com.belnevel.chat.chat.messages.MessageInput;
import com.belnevel.chat.chat.messages.MessagesList;
import com.belnevel.chat.chat.messages.MessagesListAdapter;
import com.belnevel.chat.chat.utils.DateFormatter;
import com.belnevel.chat.data.fixtures.MessagesFixtures;
import com.belnevel.chat.data.model.MessageChat;
import com.belnevel.chat.data.model.User;
import com.belnevel.chat.utils.AppUtils;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Contacts;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Message;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterMessage;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The input widget, the message adapter and the date header formatter all call back into this
 * activity through these interfaces, so sending, paging, selection, clipboard events and header
 * text are all handled here.
 */
public class MessagereadActivity extends AppCompatActivity

	implements MessageInput.InputListener, MessageInput.AttachmentsListener,
        MessageInput.TypingListener, MessageInput.CutCopyPasteListener,
        DateFormatter.Formatter, MessagesListAdapter.SelectionListener,
        MessagesListAdapter.OnLoadMoreListener {

    private static final String MOSQUITTO_NAME_APP_CHAT = "belnevel";
    /**
     * Page size for message history. mPageLimit starts from it, and the offset sent with each
     * scroll request grows by it once per loaded page.
     */
    private static final int TOTAL_MESSAGES_COUNT = 10;
	private String paraThumb = null;
    /**
     * Static, so there is one value per process and not one per instance. It is set true in
     * onResume and false in onDestroy.
     */
    public static boolean isOpened = false;
    /**
     * Id of the other user in the open conversation, derived in onResume. It is reset to 0 in
     * onDestroy.
     */
    public static long isOpened_id_user = 0;
    /**
     * While true, a reply carrying open_activity_plans does not launch PlansActivity from this
     * screen.
     */
    public static boolean isOpenActivityPlans = false;
    /**
     * Built only after the broker settings arrive. Until then both are null, so mqttServer returns
     * early and the send and typing publishes skip on the null client.
     */
    private MqttConnectOptions mOptions;
    private MqttAndroidClient mClient;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Paging state. The first load sets the offset to the limit, and each later page adds the
     * limit again, so with a limit of 10 the offsets sent are 10, 20, 30 and so on. The last id is
     * the box id of the last item in the most recent page.
     */
    private int mPageLimit = TOTAL_MESSAGES_COUNT;
    private int mPageOffset = 0;
    private String mPageLastMessageId = null;
	/**
	 * Guard for getMessageScroll. It is set before a request and cleared only after a successful
	 * page, so at most one scroll request is in flight. An error reply, a null body or a reply
	 * without message_arr leaves it set, which stops further paging until onDestroy resets it.
	 */
	private boolean mPauseScroll = false;
    /**
     * The four topics built by createNameMQTT. The device subscribes to mSubscribeMyUserId and
     * mSubscribeMyUserIdTyping, and publishes to the other two.
     */
    private String mSubscribeUserId = null;
    private String mSubscribeMyUserId = null;
    private String mSubscribeUserIdTyping = null;
    private String mSubscribeMyUserIdTyping = null;
    /**
     * Set only from the connect callback. mqttSendMessage refuses to publish while it is false.
     */
    private boolean mClientIsConnect = false;
    /**
     * Set in onDestroy so that a broker-settings reply arriving after the screen closes does not
     * create a new client.
     */
    private boolean mDestroyed = false;
    /**
     * Written on the worker thread of getMqttService and read in the UI runnable it posts
     * afterwards.
     */
    private JsonResponse mJsonResponseMQTT;
    private Users mUserMQTT;
    private TextView mTextViewTyping;
	/**
	 * Latest message sent or received in this session. It is handed back to the caller as the
	 * message_last result extra and set to null when a send fails.
	 */
	private Message mMessageLast = null;
	/**
	 * The adapter treats a message whose user id equals this value as outgoing. This screen gives
	 * the local user id "0" and the other party "1", so the sides render correctly.
	 */
	protected final String senderId = "0";
	public Toolbar mToolbar;
    private TextView mReadMessagePremium;
	private ApiRetrofit apiRetrofit;
	/**
	 * Shared by the history, scroll, send, delete and evaluation requests. Each writes it and then
	 * reads it on the UI thread, and the history and scroll handlers reset it to null when they
	 * finish.
	 */
	private JsonResponse mJsonResponse;
	private Menu menu;
	/**
	 * Number of selected bubbles. It decides whether back clears the selection or leaves the
	 * screen, and whether the copy action is shown.
	 */
	private int selectionCount;
	private MessagesList messagesList;
	protected ImageLoader imageLoader;
	protected MessagesListAdapter<MessageChat> messagesAdapter;
    /**
     * Request code for the store page. onActivityResult matches the same value written as a
     * literal.
     */
    private final int RESULT_EVALUATION = 116;
	/**
	 * Bubbles sent by the local user whose read state is 1. When a message from the other party
	 * arrives, each one is set to 2 and redrawn.
	 */
	private List<MessageChat> notRead;
	private MessageChat messageSend;
	private MessageInput input;
	/**
	 * Count of messages in the conversation. It is reset to the size of the first page, then
	 * raised by one for each message sent or received, and gates the rating prompt in onSubmit.
	 */
	private int increment = 0;
	/**
	 * The first flag marks that the local user has sent a message, the second that the other user
	 * has. The rating prompt needs both.
	 */
	private boolean isSendMessage1 = false;
    private boolean isSendMessage2 = false;
    /**
     * Set to 1 by onPaste and sent as paste_message_count with the next message. It is reset to 0
     * after the server accepts that message.
     */
    private int mPasteMessageCount = 0;
    private RatingBar mRatingBar;
	private long userPara;
	/**
	 * Signed-in user's id from preferences. Every branch that picks "me" or "the other user"
	 * compares against it.
	 */
	private long userId;
	/**
	 * Describes the conversation. It is built from the intent extras only when extras exist, and
	 * onSubmit also uses it as the carrier for request parameters.
	 */
	private Message mMessage;
    private Contacts mContacts;
	/**
	 * Random id of the most recently sent bubble. It lets a failed send delete exactly that
	 * bubble.
	 */
	private String uid_last_message;
    private String userName;
    private String userThumb;
    private View mViewSpace;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageread);

        // Raises the second rating counter by one per screen open while the first counter is below
        // 7 and the second is below 10. The second counter therefore stops at 10; for example 9
        // becomes 10, and after that it never changes here.
        if(SharedPreferencesCustom.getPreferenceAvaliePlayStore(this) < 7 && SharedPreferencesCustom.getPreferenceAvaliePlayStoreSimple(this) < 10) {
            SharedPreferencesCustom.setPreferenceAvaliePlayStoreSimple(this, (SharedPreferencesCustom.getPreferenceAvaliePlayStoreSimple(this)+1));
        }
        // Must be read before getUserIntent and getMqttService, because both compare ids against
        // userId.
        userId = SharedPreferencesCustom.getPreferenceUserId(this);
        // Fills mMessage, mContacts and the toolbar from the extras. The broker setup and the
        // history load that follow depend on mMessage.
        getUserIntent();
        getMqttService();
        // Avatars and images inside the message list are loaded with Picasso.
        imageLoader = new ImageLoader() {
			@Override
			public void loadImage(ImageView imageView, String url, Object payload) {
				Picasso.get().load(url).into(imageView);
			}
		};
		// The spinner stays up until the first page request finishes, either way, and
		// alertRefrashClose hides it.
		alertRefrashShow();
		  
  		setAdsShow();
  		
  		mReadMessagePremium = (TextView) findViewById(R.id.message_read_premium);
        if(SharedPreferencesCustom.getPreferenceUserLevel(MessagereadActivity.this) >= 3) {
            mReadMessagePremium.setVisibility(View.GONE);
        }else{
            mReadMessagePremium.setVisibility(View.GONE);
        }

        mTextViewTyping = findViewById(R.id.typing_message);
        // Hidden until a "1" arrives on the typing topic.
        mTextViewTyping.setVisibility(View.INVISIBLE);

        messagesList = (MessagesList) findViewById(R.id.messagesList);
        // Needs messagesList and imageLoader assigned first, because the adapter is built with the
        // loader and attached to the list.
        initAdapter();

        mViewSpace = findViewById(R.id.view_message);
        input = (MessageInput) findViewById(R.id.input);
        input.setInputListener(this);
        input.setTypingListener(this);
        input.setAttachmentsListener(this);
        input.setCutCopyPasteListener(this);
        
        // Runs last so that the adapter and input exist before any page result is added.
        loadMessages();

    }
    
	@Override
	protected void onResume() {
		super.onResume();
        PresenterMessage.getInstance(this);
		isOpened = true;
        // Picks whichever participant is not the local user. With de 5, para 9 and userId 5 this
        // gives 9; with userId 9, para equals userId, so it gives de, which is 5.
        isOpened_id_user = mMessage.getMessagePara() != userId ? mMessage.getMessagePara() : mMessage.getMessageDe();
	}
	
	/**
	 * Builds the toolbar from userName and userThumb, so it must run after getUserIntent has set
	 * them. That is why getUserIntent calls it.
	 */
	private void toolbar() {
        String name = null;
        if(userName != null) {
            // Capitalises only the first letter, so "ana" becomes "Ana". A null name leaves the
            // title text null.
            name = userName.substring(0, 1).toUpperCase() + userName.substring(1);
        }
        mToolbar = findViewById(R.id.tb_message);
		ImageView imageView = (ImageView) mToolbar.findViewById(R.id.tb_message_image);
		TextView nameTitle = (TextView) mToolbar.findViewById(R.id.tb_message_title);
        imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                intentProfile();
			}
		});
        nameTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                intentProfile();
			}
		});
        nameTitle.setText(name);

        // Glide uses the application context here. A missing thumb falls back to the bundled
        // placeholder drawable.
        if(userThumb != null) {
            Glide.with(getApplicationContext())
                    .load(userThumb)
                    .into(imageView);
        }else{
            Glide.with(getApplicationContext())
                    .load(R.drawable.thumb)
                    .into(imageView);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(6);
        }

        // After this call the home button arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
	}
	
    /**
     * Copies the launching extras into fields and into fresh Message and Contacts objects. With no
     * extras nothing is set, and mMessage stays null.
     */
    private void getUserIntent() {
    	Bundle extra = getIntent().getExtras();
    	if (extra != null) {
    		userPara = extra.getLong("messagePara");
    		userName = extra.getString("userName");
            userThumb = extra.getString("userThumb");
            // Called after userName and userThumb are read, since toolbar() uses both.
            toolbar();
            mMessage = new Message();
            mContacts = new Contacts();
            userName = extra.getString("userName");
            mMessage.setBoxId(extra.getString("messageId"));
            mMessage.setMessageDe(extra.getLong("messageDe"));
            mMessage.setMessagePara(extra.getLong("messagePara"));
            mMessage.setContactId(extra.getString("contactId"));
            mMessage.setMessageRead(extra.getInt("message_read"));
            mContacts.setContact_source(extra.getString("contact_source"));
            mContacts.setContact_status(extra.getInt("contact_status"));
            mContacts.setContact_id_status(extra.getLong("contact_id_status"));
            paraThumb = extra.getString("userThumb");
		}
    }
    
    /**
     * Opens the other user's profile. It sends de unless de is the local user, and para in that
     * case.
     */
    private void intentProfile() {
		Intent intent = new Intent(MessagereadActivity.this, UsersProfileActivity.class);
        if(mMessage.getMessageDe()!=userId) {
            intent.putExtra("userId", mMessage.getMessageDe());
        }else{
            intent.putExtra("userId", mMessage.getMessagePara());
        }
		intent.putExtra("userThumb", paraThumb);
		intent.putExtra("userName", userName);
		startActivity(intent);
	}

    /**
     * Shows the loading spinner while the first page is fetched.
     */
    public void alertRefrashShow() {
        mProgressBar = findViewById(R.id.pb_message);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the list, the spacer and the input, then hides the spinner. It is called when the
     * first page request ends, whether or not it succeeded.
     */
    public void alertRefrashClose() {
        messagesList.setVisibility(View.VISIBLE);
        mViewSpace.setVisibility(View.VISIBLE);
        input.setVisibility(View.VISIBLE);
        if(SharedPreferencesCustom.getPreferenceUserLevel(MessagereadActivity.this) >= 3) {
            mReadMessagePremium.setVisibility(View.GONE);
        }else{
            mReadMessagePremium.setVisibility(View.GONE);
        }

        mProgressBar = findViewById(R.id.pb_message);
        mProgressBar.setVisibility(View.GONE);

    }

    /**
     * Fetches the broker host, port, user, password and topic prefix for this user. The blocking
     * call runs on a worker thread, then control returns to the UI thread to build the client and
     * connect.
     */
    private void getMqttService() {
        getApiRetorift();
        Users addUser = new Users();
        addUser.setAddDataRequest("user_id", userId);
        final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().getHostServerMqtt(addUser.getAddDataRequest());
        Thread threadUser = new Thread() {

            public void run() {

                super.run();

                try {
                    // execute() blocks, which is why this runs off the main thread. On an
                    // IOException the field stays at its previous value.
                    mJsonResponseMQTT = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                MessagereadActivity.this.runOnUiThread(new Runnable() {

                    public void run() {

                        if (mJsonResponseMQTT != null) {

                            if (mJsonResponseMQTT.getStatus().equals("success")) {
                                if (mJsonResponseMQTT.getSuccess_data() != null) {
                                    if (mJsonResponseMQTT.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponseMQTT.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                mUserMQTT = new Users();
                                mUserMQTT = mJsonResponseMQTT.getSuccess_data().getUser();
                                if(mUserMQTT != null && !mDestroyed) {
                                    String clientId = MqttClient.generateClientId();
                                    // The server URI is host and port joined by a colon, so the
                                    // host value must already carry its scheme. The client id is
                                    // random for each screen.
                                    mClient = new MqttAndroidClient(MessagereadActivity.this, mUserMQTT.getUser_mqtt_host() + ":" + mUserMQTT.getUser_mqtt_port(), clientId);
                                    mOptions = new MqttConnectOptions();
                                    mOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
                                    mOptions.setUserName(mUserMQTT.getUser_mqtt_user());
                                    mOptions.setPassword(mUserMQTT.getUser_mqtt_pass().toCharArray());
                                    // A persistent session with automatic reconnect keeps the
                                    // subscriptions across short network drops.
                                    mOptions.setCleanSession(false);
                                    mOptions.setAutomaticReconnect(true);
                                    // The topic names must exist before mqttServer, because the
                                    // subscribe step that follows a successful connect reads them.
                                    createNameMQTT();
                                    mqttServer();
                                }
                            }

                            if (mJsonResponseMQTT.getStatus().equals("error")) {
                                if (mJsonResponseMQTT.getError_data() != null) {
                                    if (mJsonResponseMQTT.getError_data().getError_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponseMQTT.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                        }
                    }
                });
            }
        };
        threadUser.start();
    }

    /**
     * Builds the four topics from the broker prefix and the two user ids. my_user_id resolves to
     * userId on both branches, and user_id is the other participant.
     */
    private void createNameMQTT() {

        long my_user_id = 0;
        if(mMessage.getMessageDe() == userId) {
            my_user_id = mMessage.getMessageDe();
        }else{
            my_user_id = userId;
        }

        long user_id = 0;
        if(mMessage.getMessagePara() != userId) {
            user_id = mMessage.getMessagePara();
        }else{
            user_id = mMessage.getMessageDe();
        }

        // Example with prefix n, me 5 and other 9: the device subscribes to n/chat/5/9 and
        // publishes chat to n/chat/9/5, which is the topic the other device, with me 9 and other
        // 5, subscribes to.
        mSubscribeMyUserId = mUserMQTT.getUser_mqtt_name() + "/chat/" + my_user_id +  "/" + user_id;
		mSubscribeUserId   = mUserMQTT.getUser_mqtt_name() + "/chat/" + user_id      +  "/" + my_user_id;

        // Typing topics put the sender first: this device publishes to n/chat/typing/5/9 and
        // listens on n/chat/typing/9/5, which is where the other device publishes.
        mSubscribeUserIdTyping   = mUserMQTT.getUser_mqtt_name() + "/chat/typing/" + my_user_id      +  "/" + user_id;
        mSubscribeMyUserIdTyping = mUserMQTT.getUser_mqtt_name() + "/chat/typing/" + user_id      +  "/" + my_user_id;

    }

    /**
     * Starts an asynchronous connect. Subscribing waits for onSuccess, because subscribe needs a
     * connected client.
     */
    private void mqttServer() {

        if(mClient ==null || mOptions == null) {
            return;
        }

        try {
            IMqttToken mqttToken = mClient.connect(mOptions);
            mqttToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Subscribes before setting the flag, so sends wait until the subscriptions
                    // are in place.
                    subscribeMqttChannel();
                    mClientIsConnect = true;
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    mClientIsConnect = false;
                }
            });
        } catch (MqttException ignore) {
        }
    }

    /**
     * Subscribes to the incoming chat and typing topics at QoS 0, then installs the callback that
     * handles both. If the client is not connected it does nothing.
     */
    public void subscribeMqttChannel() {
        try {
            if(mClient != null && mClient.isConnected()) {
                mClient.subscribe(mSubscribeMyUserId, 0); //MQTT_QOS_0
                mClient.subscribe(mSubscribeMyUserIdTyping, 0); //MQTT_QOS_0
                mClient.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {}

                    @Override
                    public void messageArrived(final String topic, final MqttMessage message) {

                        // Paho delivers on its own thread, so view updates are posted to the UI
                        // thread.
                        MessagereadActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                if(topic == null) {
                                    return;
                                }

                                if(topic.equals(mSubscribeMyUserIdTyping)) {
                                    // The payload "1" shows the indicator with the capitalised
                                    // name, and any other payload hides it.
                                    if(new String(message.getPayload()).equals("1")) {
                                        mTextViewTyping.setVisibility(View.VISIBLE);
                                        String name = null;
                                        if(userName != null) {
                                            name = userName.substring(0, 1).toUpperCase() + userName.substring(1);
                                        }
                                        mTextViewTyping.setText(name +" "+ getString(R.string.message_read_typing_message));
                                    }else{
                                        mTextViewTyping.setVisibility(View.INVISIBLE);
                                    }
                                }

                                if(topic.equals(mSubscribeMyUserId)) {

                                    // An arrived message ends the sender's typing state.
                                    mTextViewTyping.setVisibility(View.INVISIBLE);

                                    try {

                                        // The payload is JSON whose message_text matches what
                                        // mqttSendMessage publishes. Malformed JSON lands in the
                                        // catch below, and the message is dropped silently.
                                        JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
                                        Message messageNew = new Message();

                                        if (mMessage != null) {

                                            // The bubble gets a random local id taken from the
                                            // UUID's low 64 bits, and user id "1", so it renders
                                            // as incoming.
                                            String uuid = Long.toString(UUID.randomUUID().getLeastSignificantBits());
                                            if(jsonObject.has("message_text")) {
                                                messageNew.setMessageText(jsonObject.getString("message_text"));
                                            }

                                            Date dateNow = Calendar.getInstance(TimeZone.getDefault()).getTime();
                                            MessageChat messageSend = new MessageChat(uuid, new User("1", "", ""), messageNew.getMessageText(), messageNew.getMessageRead(), dateNow);
                                            messagesAdapter.addToStart(messageSend, true);
                                            increment++;
                                            // The other user has now sent at least once, which is
                                            // one of the conditions for the rating prompt.
                                            isSendMessage2 = true;

                                            // The time is formatted in the default time zone, in
                                            // the same layout the server uses for created_at.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String currentDateandTime = dateFormat.format(dateNow);
                                            mMessageLast = new Message();
                                            mMessageLast.setMessageText(messageNew.getMessageText());
                                            mMessageLast.setUpdated_at(currentDateandTime);
                                            mMessageLast.setCreated_at(currentDateandTime);

                                            // Entries are not removed from notRead, so each later
                                            // arrival marks and redraws the same bubbles again.
                                            if (notRead != null && notRead.size() > 0) {
                                                for (MessageChat messageChat : notRead) {
                                                    messageChat.setRead(2);
                                                    messagesAdapter.update(messageChat);
                                                }
                                            }

                                            // Tells the server that the conversation has been
                                            // read, matching the bubbles just marked.
                                            readMessageService();

                                        }

                                    } catch (Exception ignore) {
                                    }

                                }
                            }
                        });
                    }
                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {}
                });
            }
        } catch (Exception ignore) {}

    }

    /**
     * Forwards only the text, as {"message_text": ...}, to the other user's chat topic. It returns
     * early until the connect callback has set mClientIsConnect.
     */
    private void mqttSendMessage(Message messageJson) {

        if(!mClientIsConnect) {
            return;
        }

        String topic = mSubscribeUserId;
        try {
            if (mClient != null && mClient.isConnected()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message_text", messageJson.getMessageText());
                MqttMessage message = new MqttMessage();
                message.setPayload(jsonObject.toString().getBytes());
                mClient.publish(topic, message);
            }
        } catch (MqttException | JSONException ignore) {
        }
    }

    /**
     * Creates a new ApiRetrofit for each request.
     */
    public void getApiRetorift() {
		apiRetrofit = new ApiRetrofit(this);
	}
    
    /**
     * Loads the newest page of the conversation with last_message_id and last_offset both 0, plus
     * the current read state. The call runs on a worker thread and the result is applied on the UI
     * thread.
     */
    private void getMessageService() {
    	getApiRetorift();
        Users addUser = new Users();
        addUser.setAddDataRequest("user_id", userId);
        addUser.setAddDataRequest("box_de", mMessage.getMessageDe());
        addUser.setAddDataRequest("box_para", mMessage.getMessagePara());
        addUser.setAddDataRequest("contact_id", mMessage.getContactId());
        addUser.setAddDataRequest("last_message_id", 0);
        addUser.setAddDataRequest("last_offset", 0);
        addUser.setAddDataRequest("box_read",  mMessage.getMessageRead());
    	final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().getMessages(addUser.getAddDataRequest());
        Thread threadUser = new Thread() {

            public void run() {
				
                super.run();
                
                try {
                	mJsonResponse = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                MessagereadActivity.this.runOnUiThread(new Runnable() {

                	public void run() {

						if (mJsonResponse == null) {
							alertRefrashClose();
						}
						if (mJsonResponse != null) {

							if (mJsonResponse.getStatus().equals("success")) {
								if (mJsonResponse.getSuccess_data() != null) {
                                    if (mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                    if (mJsonResponse.getSuccess_data().getMessage_arr() != null) {
									    List<MessageChat> messageArr = new ArrayList<>();
									    // Restarted so that the counter equals the number of
									    // messages on the first page.
									    increment = 0;
									   	for(Message messageChats : mJsonResponse.getSuccess_data().getMessage_arr()) {
                                            // Overwritten on every item, so after the loop it
                                            // holds the id of the last item in the page, which the
                                            // next scroll request sends.
                                            mPageLastMessageId = messageChats.getBoxId();
                                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = null;
                                            try {
                                                // A created_at that does not parse leaves the date
                                                // null for that bubble.
                                                date = inputFormat.parse(messageChats.getCreated_at());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            new MessageChat.Image(paraThumb);
                                            // Own messages get id "0" and the others "1", so the
                                            // adapter's senderId comparison places them on the
                                            // correct side.
                                            User user = new User(Long.toString(messageChats.getMessageDe() == userId ? 0 : 1), messageChats.getUserName(), messageChats.getUserThumb());
										    MessageChat messageAdapter = new MessageChat(messageChats.getBoxId(), user, messageChats.getMessageText(), messageChats.getMessageRead(), date);
                                            messageArr.add(messageAdapter);
                                            increment++;
                                            if(increment >= 1 && messageChats.getMessageDe() == userId) {
                                                isSendMessage1 = true;
                                            }
                                            if(increment >= 1 && messageChats.getMessageDe() != userId) {
                                                isSendMessage2 = true;
                                            }

                                            // Own messages still at read state 1 are collected, so
                                            // an incoming message can mark them as 2.
                                            if(messageChats.getMessageDe() == userId && messageChats.getMessageRead() == 1) {
                                                if (notRead == null) {
                                                    notRead = new ArrayList<>();
                                                }
                                                notRead.add(messageAdapter);
                                            }
                                        }
									   	
									    // The page goes to the end of the list; false keeps the
									    // order in which the server returned it.
									    messagesAdapter.addToEnd(messageArr, false);
									    // The next scroll request starts after this first page.
									    mPageOffset = mPageLimit;
                                    }
                                }
							}
							
							if (mJsonResponse.getStatus().equals("error")) {
								if (mJsonResponse.getError_data() != null) {
                                    if (mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
								// An error blocks scroll paging, because getMessageScroll only
								// runs while this flag is false.
								mPauseScroll = true;
							}

							// Cleared so that the next request that reads the shared field does
							// not see this reply.
							mJsonResponse = null;
							// Reached only when a body arrived; a null body is handled above.
							alertRefrashClose();
							
                        }
                    }
                });
            }
        };
        threadUser.start();
    }
    
    /**
     * Fetches the next older page when the list asks for more. The guard flag makes this a no-op
     * while a request is pending or after paging has stopped.
     */
    private void getMessageScroll() {
    	getApiRetorift();
        if(mPauseScroll == false) {
            mPauseScroll = true;
            Users addUser = new Users();
            addUser.setAddDataRequest("user_id", userId);
            addUser.setAddDataRequest("box_de", mMessage.getMessageDe());
            addUser.setAddDataRequest("box_para", mMessage.getMessagePara());
            addUser.setAddDataRequest("contact_id", mMessage.getContactId());
            // Sends the box id of the last loaded item together with the running offset.
            addUser.setAddDataRequest("last_message_id", mPageLastMessageId);
            addUser.setAddDataRequest("last_offset", mPageOffset);
            final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().getMessages(addUser.getAddDataRequest());
            Thread threadUser = new Thread() {
                public void run() {
                    super.run();
                    try {
                        mJsonResponse = callUser.execute().body();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    MessagereadActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mJsonResponse != null) {

                                if (mJsonResponse.getStatus().equals("success")) {
                                    if (mJsonResponse.getSuccess_data() != null) {
                                        if (mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                            Toast.makeText(MessagereadActivity.this, mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                        }
                                        if (mJsonResponse.getSuccess_data().getMessage_arr() != null) {
                                            List<MessageChat> messageArr = new ArrayList<>();
                                            for (Message messageChats : mJsonResponse.getSuccess_data().getMessage_arr()) {
                                                mPageLastMessageId = messageChats.getBoxId();
                                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                Date date = null;
                                                try {
                                                    date = inputFormat.parse(messageChats.getCreated_at());
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                new MessageChat.Image(paraThumb);
                                                User user = new User(Long.toString(messageChats.getMessageDe() == userId ? 0 : 1), messageChats.getUserName(), messageChats.getUserThumb());
                                                MessageChat messageAdapter = new MessageChat(messageChats.getBoxId(), user, messageChats.getMessageText(), messageChats.getMessageRead(), date);
                                                messageArr.add(messageAdapter);
                                            }
                                            messagesAdapter.addToEnd(messageArr, false);
                                            mPauseScroll = false;
                                            // Example: after the first page the offset is 10, and
                                            // this page moves it to 20.
                                            mPageOffset += mPageLimit;
                                        }
                                    }
                                }

                                if (mJsonResponse.getStatus().equals("error")) {
                                    if (mJsonResponse.getError_data() != null) {
                                        if (mJsonResponse.getError_data().getError_text() != null) {
                                            Toast.makeText(MessagereadActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    mPauseScroll = true;
                                }

                            }

                            mJsonResponse = null;
                        }
                    });
                }
            };
            threadUser.start();

        }
    }
    
    /**
     * Reports the conversation as read, with box_read 1. The reply body is kept in a local copy,
     * so the shared mJsonResponse field is left untouched.
     */
    private void readMessageService() {
        getApiRetorift();
        Users addUser = new Users();
        addUser.setAddDataRequest("user_id", userId);
        addUser.setAddDataRequest("contact_id", mMessage.getContactId());
        addUser.setAddDataRequest("box_de", mMessage.getMessageDe());
        addUser.setAddDataRequest("box_para", mMessage.getMessagePara());
        addUser.setAddDataRequest("box_read", 1);
        final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().setMessageRead(addUser.getAddDataRequest());
        Thread threadUser = new Thread() {
            public void run() {
                super.run();

                JsonResponse body = null;
                try {
                    body = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                final JsonResponse jsonResponse = body;

                MessagereadActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        JsonResponse mJsonResponse = jsonResponse;
                        if (mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null) {
                                    if (mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null) {
                                    if (mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            // Server flags in the reply can close the screen, log the user out or
                            // trigger Utils.modalOpenPlansMessage; each is checked on its own.
                            if (mJsonResponse.getFinish_activity() != 0) {
                                finish();
                            }
                            if (mJsonResponse.getDeslogar() != 0) {
                                PresenterSettings.logout(MessagereadActivity.this, MessagereadActivity.this, false);
                            }
                            if (mJsonResponse.getIs_message_wait() != 0) {
                                Utils.modalOpenPlansMessage(MessagereadActivity.this, paraThumb);
                            }
                        }
                    }
                });
            }
        };
        threadUser.start();
    }

	/**
	 * Sends a typed message. The bubble appears before the request, the request is sent
	 * asynchronously, and the bubble is removed again if the server rejects the message or the
	 * call fails.
	 */
	@Override
	public boolean onSubmit(CharSequence input) {
		// Random local id, kept so that this exact bubble can be deleted on failure.
		uid_last_message = Long.toString(UUID.randomUUID().getLeastSignificantBits());
		// User id "0" makes the bubble render as outgoing, and read state 1 puts it in notRead
		// until the other side replies.
		messageSend = new MessageChat(uid_last_message, new User("0", "Jordan", "aaa"), input.toString(), 1);
        if (notRead == null) {
            notRead = new ArrayList<>();
        }
		notRead.add(messageSend);
		messagesAdapter.addToStart(messageSend, true);
        increment++;
		isSendMessage1 = true;


		// The rating prompt opens 1.5 s later only if both sides have sent messages, at least 3
		// messages are counted, the first rating counter is at most 7, the second counter is 1, 3,
		// 6 or 10, and the user has not rated yet. For example, a first page of two messages, one
		// from each side, plus this send gives an increment of 3.
		if(isSendMessage1 && isSendMessage2 && increment >= 3 && SharedPreferencesCustom.getPreferenceAvaliePlayStore(this) <= 7 && (SharedPreferencesCustom.getPreferenceAvaliePlayStoreSimple(this) == 1 || SharedPreferencesCustom.getPreferenceAvaliePlayStoreSimple(this) == 3 || SharedPreferencesCustom.getPreferenceAvaliePlayStoreSimple(this) == 6 || SharedPreferencesCustom.getPreferenceAvaliePlayStoreSimple(this) == 10) && SharedPreferencesCustom.getPreferenceIsAvalie(this) == 0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAvaliation();
                }
            }, 1500);
        }


        Message message = new Message();
        // Request parameters are collected on mMessage itself. box_de always resolves to the local
        // user and box_para to the other user.
        mMessage.setAddDataRequest("user_id", userId);
        if(mMessage.getMessageDe() == userId) {
            mMessage.setAddDataRequest("box_de", mMessage.getMessageDe());
            message.setMessageDe(mMessage.getMessageDe());
        }else{
            mMessage.setAddDataRequest("box_de", userId);
            message.setMessageDe(userId);
        }
        if(mMessage.getMessagePara() != userId) {
            mMessage.setAddDataRequest("box_para", mMessage.getMessagePara());
            message.setMessagePara(mMessage.getMessagePara());
        }else{
            mMessage.setAddDataRequest("box_para", mMessage.getMessageDe());
            message.setMessagePara(mMessage.getMessageDe());
        }
        mMessage.setAddDataRequest("box_text", input.toString());
        mMessage.setAddDataRequest("contact_id", mMessage.getContactId());
        mMessage.setAddDataRequest("contact_status", mContacts.getContact_status());
        mMessage.setAddDataRequest("paste_message_count", mPasteMessageCount);
        message.setContactId(mMessage.getContactId());

        // The local Message carries the same sender, recipient, text and time, and is what gets
        // published over MQTT after the server accepts it.
        final String last_message = input.toString();
        message.setMessageText(last_message);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getDefault());
        // Formatted in the device's default time zone, in the same layout the server uses for
        // created_at.
        String currentDateandTime = dateFormat.format(Calendar.getInstance().getTime());
        message.setCreated_at(currentDateandTime);

		mMessageLast = new Message();
		// Set before the reply arrives, so leaving the screen during the request still returns
		// this message to the caller.
		mMessageLast = message;

        // Final copies for the callback. Later sends overwrite the fields, but each callback still
        // deletes and publishes its own message.
        final Message messageInsert = message;
        final String uidMessageSend = uid_last_message;
        final MessageChat messageSent = messageSend;
        Call<JsonResponse> callback = apiRetrofit.getRetrofit().setMessage(mMessage.getAddDataRequest());
    	callback.enqueue(new Callback<JsonResponse>() {
    		
    		@Override
    		public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {

    			if (response.code() == 500 || response.code() == 501 || response.code() == 502 || response.code() == 503 || response.code() == 504 || response.code() == 505) {
    				
    			}
    			
    			// Only 200, 201 and 202 replies are read. Any other status leaves the bubble in
    			// place.
    			if (response.code() == 200 || response.code() == 201 || response.code() == 202) {
    				
    				mJsonResponse = response.body();
    				
    				if (mJsonResponse != null) {

						Intent intent = new Intent();
    					
    					if (mJsonResponse.getStatus().equals("success")) {
    						if (mJsonResponse.getSuccess_data() != null) {
    							mJsonResponse.getSuccess_data().getSuccess_text();
    						}
                            // Acceptance resets the paste marker and forwards the message to the
                            // other device over MQTT.
                            mPasteMessageCount = 0;
    						mqttSendMessage(messageInsert);
    						intent.putExtra("is_modal_ads", 1);
    						intent.putExtra("last_message", last_message);
    						intent.putExtra("message_last", mMessageLast);
    					}
    					
    					if (mJsonResponse.getStatus().equals("error")) {
							if (mJsonResponse.getError_data() != null) {
								if(mJsonResponse.getError_data().getError_text() != null) {
									Toast.makeText(MessagereadActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
								}
							}
							// Removes the bubble of the message this request sent.
							messagesAdapter.deleteById(uidMessageSend);
							// The rejected message is no longer the last one to report to the
							// caller.
							mMessageLast = null;
    					}

    					int finish_activity = mJsonResponse.getFinish_activity();
    					if (finish_activity != 0) {
    						finish();
    					}
    					if (mJsonResponse.getIs_verify_profile() != 0) {
                            if(!isFinishing()) {
                                Utils.addVerifyProfile(MessagereadActivity.this, userThumb, userName);
                            }
    					}
    					if (mJsonResponse.getDeslogar() != 0) {
                            PresenterSettings.logout(MessagereadActivity.this, MessagereadActivity.this, false);
    					}
    					if (mJsonResponse.getIs_message_wait() != 0) {
    						Utils.modalOpenPlansMessage(MessagereadActivity.this, paraThumb);
    					}
    					if(mJsonResponse.getOpen_activity_plans() != null && !isOpenActivityPlans) {
							Intent intentEx = new Intent(MessagereadActivity.this, PlansActivity.class);
							startActivity(intentEx);
						}
    				}
    			}
    		}
    		
    		@Override
    		public void onFailure(Call<JsonResponse> call, Throwable t) {
    			messagesAdapter.deleteById(uidMessageSend);
    			notRead.remove(messageSent);
    			mMessageLast = null;
    			
    		}
    	});
		return true;
	}
	
	@Override  
    public void onAddAttachments() {
        // Adds a fixture image message to the list locally; no request is sent.
        messagesAdapter.addToStart(MessagesFixtures.getImageMessage(), true);
    }

    /**
     * Date headers read as today or yesterday from string resources, and older dates use the day,
     * month and year template.
     */
    @Override
    public String format(Date date) {
        if (DateFormatter.isToday(date)) {
            return getString(R.string.date_header_today);
        } else if (DateFormatter.isYesterday(date)) {
            return getString(R.string.date_header_yesterday);
        } else {
            return DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR);
        }
    }

    /**
     * The adapter compares each message's user id with senderId to choose outgoing or incoming
     * layout, and reports selection and load-more events back here.
     */
    private void initAdapter() {
        messagesAdapter = new MessagesListAdapter<>(senderId, imageLoader);
        messagesAdapter.enableSelectionMode(this);
        messagesAdapter.setLoadMoreListener(this);
        messagesAdapter.setDateHeadersFormatter(this);
        messagesList.setAdapter(messagesAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
		this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_message_read, menu);
        getMenuInflater().inflate(R.menu.chat_actions_menu, menu);
        // Hides the copy action until at least one bubble is selected.
        onSelectionChanged(0);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        if (id == android.R.id.home) {
        	// The result is set before finishing, so the caller receives message_last.
        	getIntentReturn();
            finish();
        } else if (id == R.id.item_message_read_profile) {
        	Intent intent = new Intent(MessagereadActivity.this, UsersProfileActivity.class);
            if(mMessage.getMessageDe()!=userId) {
                intent.putExtra("userId", mMessage.getMessageDe());
            }else{
                intent.putExtra("userId", mMessage.getMessagePara());
            }
            intent.putExtra("userThumb", paraThumb);
			intent.putExtra("userName", userName);
			startActivity(intent);
        } else if (id == R.id.item_message_read_delete) {
            // The confirm dialog opens only while the activity is not finishing. The loading
            // dialog opened on yes is closed by setDeleteMessageService when its reply is handled.
            if(!isFinishing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(MessagereadActivity.this, R.style.MyDialogThemeLight);
                builder.setTitle(getString(R.string.message_modal_delete_title));
                builder.setMessage(getString(R.string.message_modal_delete_message));
                builder.setCancelable(true);
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Utils.setmAlertDialogOpen(MessagereadActivity.this);
                        setDeleteMessageService();
                    }
                }).setNegativeButton(getString(R.string.no), null);
                builder.show();
            }
        } else if (id == R.id.action_copy) {
        	// Copies the selected bubbles' text using getMessageStringFormatter.
        	messagesAdapter.copySelectedMessagesText(MessagereadActivity.this, getMessageStringFormatter(), true);
            AppUtils.showToast(MessagereadActivity.this, R.string.copied_message, true);
        }

        return true;
    }

    /**
     * Asks the server to delete the conversation with the other user. On success it returns
     * is_delete_message 1 to the caller and finishes.
     */
    private void setDeleteMessageService() {
    	getApiRetorift();
		long user_id = mMessage.getMessagePara() != userId ? mMessage.getMessagePara() : mMessage.getMessageDe();
        Users addUser = new Users();
        addUser.setAddDataRequest("my_user_id", userId);
        addUser.setAddDataRequest("user_id", user_id);
        addUser.setAddDataRequest("contact_id", mMessage.getContactId());
    	final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().setDeleteMessageInbox(addUser.getAddDataRequest());
        Thread threadUser = new Thread() {

            public void run() {
				
                super.run();
                
                try {
                	mJsonResponse = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                
                MessagereadActivity.this.runOnUiThread(new Runnable() {

                	public void run() {
                		
						if (mJsonResponse != null) {

							if (mJsonResponse.getStatus().equals("success")) {
								if (mJsonResponse.getSuccess_data() != null) {
                                    if (mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
								Intent intent = new Intent();
								intent.putExtra("is_delete_message", 1);
								setResult(RESULT_OK, intent);
								finish();
                    		}
                    		
							int finish_activity = mJsonResponse.getFinish_activity();
							if (finish_activity != 0) {
								finish();
							}
							int is_logout = mJsonResponse.getDeslogar();
							if (is_logout != 0) {
								PresenterSettings.logout(MessagereadActivity.this, MessagereadActivity.this, false);
							}
							if (mJsonResponse.getIs_message_wait() != 0) {
								Utils.modalOpenPlansMessage(MessagereadActivity.this, paraThumb);
							}
                            if(mJsonResponse.getOpen_activity_plans() != null && !isOpenActivityPlans) {
                                Intent intent = new Intent(MessagereadActivity.this, PlansActivity.class);
                                startActivity(intent);
                            }

							if (mJsonResponse.getStatus().equals("error")) {
								if (mJsonResponse.getError_data() != null) {
                                    if (mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(MessagereadActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                    		}
							
                        }

                        // Runs for every outcome, including a null body, so the loading dialog
                        // opened in the confirm handler always closes.
                        Utils.setmAlertDialogClose();

                    }
                });
            }
        };
        threadUser.start();
    }

	/**
	 * Returns the last sent or received message to the caller; it is null if none exists or the
	 * last send failed.
	 */
	private void getIntentReturn() {
		Intent intent = new Intent();
		intent.putExtra("message_last", mMessageLast);
		setResult(RESULT_OK, intent);
	}

    @Override
    public void onBackPressed() {
        // While bubbles are selected, the first back press clears the selection instead of leaving
        // the screen.
        if (selectionCount == 0) {
        	getIntentReturn();
            super.onBackPressed();
        } else {
            messagesAdapter.unselectAllItems();
        }
    }
    
	@Override
	public void onLoadMore(int page, int totalItemsCount) {
    	
		// Page numbers from the adapter are ignored; paging uses mPageOffset and
		// mPageLastMessageId.
		getMessageScroll();
		
    }
	
    @Override
    public void onSelectionChanged(int count) {
        this.selectionCount = count;
        menu.findItem(R.id.action_copy).setVisible(count > 0);
    }

    protected void loadMessages() {
        // A zero delay still defers the request to a later main-thread message, after onCreate has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	getMessageService();
            }
        }, 0);
    }

    /**
     * Copied text is only the message body, and a bubble without text copies as "[attachment]".
     */
    private MessagesListAdapter.Formatter<MessageChat> getMessageStringFormatter() {
        return new MessagesListAdapter.Formatter<MessageChat>() {
            @Override
            public String format(MessageChat message) {

                String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault())
                        .format(message.getCreatedAt());

                String text = message.getText();
                if (text == null) text = "[attachment]";

                return String.format(Locale.getDefault(), "%s", text);
            }
        };
    }

	@Override
	public void onStartTyping() {

	}

	@Override
	public void onStopTyping() {

	}

    /**
     * Publishes a non-retained QoS 0 typing state to the other user's typing topic. The receiver
     * shows its indicator only for the payload "1".
     */
    private void setTyping(String typed) {

        String topic = mSubscribeUserIdTyping;
        try {
            if (mClient != null && mClient.isConnected()) {

                final MqttMessage message = new MqttMessage();
                message.setRetained(false);
                message.setPayload(typed.getBytes());
                message.setQos(0); //MQTT_QOS_0
                mClient.publish(topic, message);

            }
        } catch (MqttException e) { }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with PresenterMessage.getInstance in onResume.
        PresenterMessage.clearInstance();
        isOpened = false;
        isOpened_id_user = 0;
        mToolbar = null;
        mPauseScroll = false;
        mClientIsConnect = false;
        // Stops a broker-settings reply that arrives late from creating a client after teardown.
        mDestroyed = true;
        // The client is torn down here whether or not it is still connected. A disconnect makes
        // the service drop the client, so only one that is not connected is closed.
        if (mClient != null) {
            try {
                if (mClient.isConnected()) {
                mClient.disconnect().setActionCallback(new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        mClientIsConnect = false;
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        mClientIsConnect = false;
                    }
                });
                } else {
                    mClient.close();
                }
                // Runs after either branch, so the Paho Android client's registered resources are
                // released whether it was disconnected or closed.
                mClient.unregisterResources();
            } catch (MqttException ignore) {
            }
        }
    }

	/**
	 * Asks for a star rating. Zero stars shows an error and reopens the dialog, 1 to 3 stars
	 * thanks the user and stops future prompts, and 4 or 5 stars opens the store dialog.
	 */
	private void getAvaliation() {
		if(!isFinishing()){
			AlertDialog.Builder builder = new AlertDialog.Builder(MessagereadActivity.this, R.style.MyDialogThemeLight);
			builder.setTitle(getString(R.string.modal2_evaluation_title));
			builder.setMessage(getString(R.string.modal2_evaluation_message));
			builder.setCancelable(true);

			View dialogLayout = getLayoutInflater().inflate(R.layout.rating_bar, null);
			mRatingBar = (RatingBar) dialogLayout.findViewById(R.id.ratingBar);
			builder.setView(dialogLayout);

			builder.setPositiveButton(getString(R.string.modal2_evaluation_button), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					if(mRatingBar.getRating() == 0){
						Toast.makeText(getApplicationContext(), getString(R.string.modal_evaluation_error), Toast.LENGTH_LONG).show();
						getAvaliation();
					}else{
						if(mRatingBar.getRating() == 1 || mRatingBar.getRating() == 2 || mRatingBar.getRating() == 3){
							// 11 is outside the values 1, 3, 6 and 10 that onSubmit accepts, and
							// above the onCreate limit of 10, so the prompt never returns.
							SharedPreferencesCustom.setPreferenceAvaliePlayStoreSimple(MessagereadActivity.this, 11);
							Toast.makeText(getApplicationContext(), getString(R.string.thank_you)+" :)", Toast.LENGTH_LONG).show();
						}else{
							getAvaliationTank();
						}
					}
				}
			}).setNegativeButton(getString(R.string.modal2_evaluation_button2), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Restarting the counter at 0 lets onCreate count it up again, so the prompt
					// returns when it reaches 1.
					SharedPreferencesCustom.setPreferenceAvaliePlayStoreSimple(MessagereadActivity.this, 0);
				}
			});

			builder.show();
		}
	}

    /**
     * Final step for high ratings. Accepting opens the store listing; either button sets the
     * second counter to 11, which ends the prompts.
     */
    private void getAvaliationTank() {
		if(!isFinishing()){
			AlertDialog.Builder builder = new AlertDialog.Builder(MessagereadActivity.this, R.style.MyDialogThemeLight);
			builder.setTitle(getString(R.string.thank_you));
			builder.setMessage(getString(R.string.modal2_evaluation_message2));
			builder.setCancelable(false);

			builder.setPositiveButton(getString(R.string.modal2_evaluation_button), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					Toast.makeText(getApplicationContext(), getString(R.string.thank_you)+" :)", Toast.LENGTH_LONG).show();

					String appPackageName = getPackageName(); // getPackageName() da prog  rodando agora
					try {
						// The market scheme opens the store app, and if no activity handles it,
						// the same listing opens as a web page. Both use RESULT_EVALUATION, so
						// returning here triggers setEvaluation.
						startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), RESULT_EVALUATION);
					} catch (ActivityNotFoundException anfe) {
						startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), RESULT_EVALUATION);
					}

					// 8 fails both the below-7 check in onCreate and the at-most-7 check in
					// onSubmit.
					SharedPreferencesCustom.setPreferenceAvaliePlayStore(MessagereadActivity.this, 8);
					SharedPreferencesCustom.setPreferenceAvaliePlayStoreSimple(MessagereadActivity.this, 11);

				}
			}).setNegativeButton(getString(R.string.modal2_evaluation_button3), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					SharedPreferencesCustom.setPreferenceAvaliePlayStoreSimple(MessagereadActivity.this, 11);
				}
			});

			builder.show();

		}
	}

	/**
	 * Records the rating step on the server. Unlike the other handlers, it closes the screen or
	 * logs out only when the flag equals exactly 1.
	 */
	private void setEvaluation() {
		ApiRetrofit apiRetrofitSet = new ApiRetrofit(this);
		Users addUser = new Users();
		addUser.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(MessagereadActivity.this));
		final Call<JsonResponse> callUser = apiRetrofitSet.getRetrofit().setEvaluation(addUser.getAddDataRequest());
		Thread threadUser = new Thread() {
			public void run() {
				super.run();
				try {
					mJsonResponse = callUser.execute().body();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				MessagereadActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						if (mJsonResponse != null) {
							if (mJsonResponse.getStatus().equals("success")) {
								if (mJsonResponse.getSuccess_data() != null) {
									if (mJsonResponse.getSuccess_data().getSuccess_text() != null) {
										Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
									}
								}
							}
							if (mJsonResponse.getFinish_activity() == 1) {
								finish();
							}

							int is_logout = mJsonResponse.getDeslogar();
							if (is_logout == 1) {
								PresenterSettings.logout(getApplicationContext(), MessagereadActivity.this, false);
							}

							if (mJsonResponse.getStatus().equals("error")) {
								if (mJsonResponse.getError_data() != null) {
									if (mJsonResponse.getError_data().getError_text() != null) {
										Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
									}
								}

							}
						}
					}
				});

			}
		};
		threadUser.start();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
			// Same value as RESULT_EVALUATION. resultCode is not checked, so returning from the
			// store page by any route reports the evaluation.
			case 116:
				setEvaluation();
				break;
		}
	}
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
	}
    
    @Override
    public void onCut() {
        Log.d("TAGTAGTAG",  "onCut()");
    }
    @Override
    public void onCopy() {
        Log.d("TAGTAGTAG",  "onCopy()");
    }
    @Override
    public void onPaste() {
        Log.d("TAGTAGTAG",  "onPaste()");
        // Marks the next sent message as containing pasted text.
        mPasteMessageCount = 1;
    }
    
    private void setAdsShow() {
    }
    
}
