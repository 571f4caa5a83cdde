/*
 * Lets a signed-in member view and edit their profile: avatar, nickname, gender, birthday (with
 * star sign) and interests. It reads everything from UserPrefs into the rows, and each row's click
 * opens a popup, a dialog or another screen. Edits go out as network requests whose callback
 * objects receive this activity, so they can update the screen afterwards. The avatar flow runs
 * through onAvatarOptionSelected, onActivityResult and startCrop, carrying the image location in
 * the shared static tempImageUri. Back navigation always returns result code 12 to the caller.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.Analytics;
import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.DeleteFaceRequest;
import com.fenvemex.szmetro.network.EditFaceRequest;
import com.fenvemex.szmetro.network.EditUserInfoRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.BitmapLoader;
import com.fenvemex.szmetro.util.CacheManager;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.fenvemex.szmetro.widget.MenuPopupWindow;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;
import com.fenvemex.szmetro.widget.SelectPopupWindow;
import com.fenvemex.szmetro.widget.wheelView.DateFormatUtil;
import com.fenvemex.szmetro.widget.wheelView.WheelDatePicker;
import com.fenvemex.szmetro.widget.wheelView.WheelDateSource;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

public class MemberActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText;
	private ImageView backButton;
	Activity activity;
	
	static final String TAG=MemberActivity.class.getName();
	private RelativeLayout avatarLayout,nicknameLayout,genderLayout,birthdayLayout,interestLayout;
	private TextView phoneText;
	
	private LayoutInflater inflater;
	
	/**
	 * 头像
	 */
	NetworkImageView avatarImage;
	MenuPopupWindow avatarPopup;
	SelectPopupWindow genderPopup;
	TextView nicknameText,genderText,birthdayText,constellationText;
	private TextView interestsText;
	/**
	 * 临时图片URI
	 */
	static Uri tempImageUri=null;
	public final int galleryRequestCode=3;
	public final int cropRequestCode=4;
	private int lastRequestCode=4;
	
	InputMethodManager inputMethodManager;
	
	View dateView;
	WheelDatePicker datePicker;
	LinearLayout.LayoutParams layoutParams;
	
	/**
	 * Interest labels in a fixed order, filled in onCreate. A stored hobby value holds 1-based
	 * positions into this list.
	 */
	public static ArrayList<String> interestNames=new ArrayList<String>();
	
	private void uploadAvatar(Bitmap bitmap) throws IOException {
		String avatarPath=tempImageUri.toString().replace("file://", "");

		if(MetroAppState.sessionKey!=null){
			new EditFaceRequest(activity, MetroAppState.sessionKey,avatarPath, new AvatarUploadCallback(this)).execute();
		}
	}
	
	/**裁剪**/
	private void startCrop(Uri outputImage,int width,int height,int cropRequestCode){
		
		final Intent intent=new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(outputImage, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", width);  
        intent.putExtra("outputY", height);  
        intent.putExtra("scale", true);  
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputImage);  
        intent.putExtra("return-data", false);  
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); 
        startActivityForResult(intent, cropRequestCode);  
	}
	
	/**修改昵称**/
	void updateNickname(EditText text){
		String nickname=text.getText().toString();
		if(TextUtil.isBlank(nickname)){
			Toast.makeText(activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
		}else{
			ProgressDialog loader=new ProgressDialog(activity);
			loader.setMessage("正在修改");
			loader.show();
			String[] contents={nickname};
			new EditUserInfoRequest(activity, contents, 0, new NameUpdateCallback(this,nickname,loader)).execute();
		}
	}

	
	/**修改性别**/
	public void updateGender(final int gender){
		String[] contents=new String[]{String.valueOf(gender)};
		final ProgressDialog loader=new ProgressDialog(activity);
		loader.setMessage("正在修改...");
		loader.show();
		// Field code 1 marks a gender edit, next to 0 for nickname and 2 for birthday in this
		// class.
		new EditUserInfoRequest(activity, contents, 1, new GenderUpdateCallback(this,loader,gender)).execute();
	}
	
	/**更新生日**/
	public void updateBirthday(){
		// The picker date has dash-separated year, month and day. The zodiac is worked out from
		// the unpadded month and day, and a single-digit part is then padded. For example,
		// "1990-3-7" gives zodiac(3, 7) and sends "19900307" with the zodiac's "log" value.
		String birthday=datePicker.getDate();
		String[] splited=birthday.split("-");
		
		HashMap<String, String> res=TextUtil.getZodiac(Integer.valueOf(splited[1]), Integer.valueOf(splited[2]));
		if(Integer.valueOf(splited[1])<10) splited[1]="0"+splited[1];
		if(Integer.valueOf(splited[2])<10) splited[2]="0"+splited[2];
		
		String[] tmpContent={splited[0]+splited[1]+splited[2],res.get("log")};
		ProgressDialog loader=new ProgressDialog(activity);
		loader.setMessage("正在修改...");
		loader.show();
		// The padded parts and the zodiac map go to the callback so it can update the stored and
		// displayed birthday once the request finishes.
		new EditUserInfoRequest(activity, tmpContent, 2, new BirthdayUpdateCallback(this,loader,splited,res)).execute();
	}
	
	/**显示生日选择**/
	private void showBirthdayPicker(String birthday){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar cal=Calendar.getInstance();
		// An invalid or unparsable birthday leaves the calendar at the current date.
		if(DateFormatUtil.isValidDate(birthday, "yyyyMMdd")){
			try {
				cal.setTime(format.parse(birthday));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
		// dateView is inflated once and reused by every dialog. A view that still has a parent
		// can't be added again, so it is detached from the previous dialog first.
		if(dateView.getParent()!=null){
			((ViewGroup)dateView.getParent()).removeView(dateView);
		}
		
		MessageDialogBuilder builder=new MessageDialogBuilder(activity);
		builder.addContentViewWithParams(dateView, layoutParams)
		.setTitle(activity.getResources().getString(R.string.zhifubao_confirm))
		.setOnYesClickListener(new MemberConfirmCallback(this))
		.show();
	}
	
	/**
	 * Fills every row from UserPrefs. It runs once from initViews and holds no state of its own.
	 */
	private void refreshUserInfo(){
		
		String nickname=UserPrefs.getRealname();
		// With no stored name, only a hint is shown, so an earlier value isn't overwritten by an
		// empty string.
		if(TextUtil.isBlank(nickname)){
			nicknameText.setHint("用户昵称");
		}else{
			nicknameText.setText(nickname);
		}

		String faceUrl=UserPrefs.getFaceurl();
		if(!TextUtil.isBlank(faceUrl)){
			avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
			avatarImage.setImageUrl(faceUrl, ImageCacheManager.getInstance().getImageLoader(), R.drawable.placeholder, R.drawable.placeholder,true, 2);
		}
		if(!TextUtils.isEmpty(UserPrefs.getPhone())){
			// Masks the middle of the number and expects at least 11 characters. For example,
			// "13800001234" becomes "138****1234".
			phoneText.setText(UserPrefs.getPhone().substring(0,3)+"****"+UserPrefs.getPhone().substring(7, 11));
		}
		
		int gender=UserPrefs.getGender();
		// Values 1 and 2 get their gender labels. Any other value, including unset, shows a
		// prompt.
		if(gender==1){
			genderText.setText("男");
		}else if(gender==2){
			genderText.setText("女");
		}else{
			genderText.setText("你是GG，还是MM?");
		}
		
		String birthday=UserPrefs.getBirth();
		// "0" marks a birthday that was never set. Otherwise the value is yyyyMMdd and is shown as
		// yyyy-MM-dd.
		if(!birthday.equals("0")){
			birthdayText.setText(birthday.substring(0,4)+"-"+birthday.substring(4, 6)+"-"+birthday.substring(6,8));
			if(UserPrefs.getSign()!=0){
				// Each sign name is two characters, so the 1-based sign n starts at (n-1)*2. For
				// example, sign 3 gives index 4, and substring(4,6) is the third name.
				int index=(UserPrefs.getSign()-1)*2;
				constellationText.setText(("白羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯水瓶双鱼"+"").substring(index, index+2)+"座");
			}
		}

		String hobby=UserPrefs.getHobby();
		if(!TextUtils.isEmpty(hobby)){
			// Hobbies are stored as "#"-separated 1-based indices. For example, "2#5" shows the
			// 2nd and 5th labels, each followed by a space.
			String[] splited=hobby.split("#");
			StringBuffer content=new StringBuffer();
			for(int i=0;i<splited.length;i++){
				int index=Integer.valueOf(splited[i]);
				content.append(interestNames.get(index-1)).append(" ");
			}
			interestsText.setText(content);
		}
		
	}
	
	@Override
	public void initViews() {
		backButton=(ImageView)this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		avatarImage=(NetworkImageView)this.findViewById(R.id.default_avatar);
		nicknameLayout=(RelativeLayout)this.findViewById(R.id.nickname_layout);
		genderLayout=(RelativeLayout)this.findViewById(R.id.gender_layout);
		birthdayLayout=(RelativeLayout)this.findViewById(R.id.birthday_layout);
		avatarLayout=(RelativeLayout)this.findViewById(R.id.default_avatar_container);
		interestLayout=(RelativeLayout)this.findViewById(R.id.interests_layout);
		
		phoneText=(TextView)this.findViewById(R.id.phone_text);
		birthdayText=(TextView)this.findViewById(R.id.birthday_text);
		constellationText=(TextView)this.findViewById(R.id.constellation_text);
		nicknameText=(TextView)this.findViewById(R.id.nickname_text);
		interestsText=(TextView)this.findViewById(R.id.interest_text);
		genderText=(TextView)this.findViewById(R.id.gender_text);
		
		// Depends on the activity field, which onCreate assigns before it calls this method.
		inputMethodManager=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		titleText=(TextView)this.findViewById(R.id.text_title);
		titleText.setText(activity.getResources().getString(R.string.title_member));
		
		refreshUserInfo();
	}

	/**弹出框选择回调**/
	final void onAvatarOptionSelected(int type){
		switch (type) {
		case 0:
			String imgUri=createImageFileName();
            // The camera writes its full image to a new file in the app cache. Request code 1
            // later sends that file to the crop step.
            tempImageUri =Uri.parse("file://"+new CacheManager(activity).getCachePath()+"/"+imgUri);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);  
            startActivityForResult(cameraIntent, 1);  
			break;
		case 1:
			String imgUri2=createImageFileName();
			// Gallery picking asks for a 400x400 square crop written straight to tempImageUri, so
			// request code 3 skips the separate crop step.
			tempImageUri=Uri.parse("file://"+new CacheManager(activity).getCachePath()+"/"+imgUri2);
			final Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			localIntent.setType("image/*");
			localIntent.putExtra("crop", "true");
			localIntent.putExtra("aspectX", 1);
			localIntent.putExtra("aspectY", 1);
			localIntent.putExtra("outputX", 400);
			localIntent.putExtra("outputY", 400);
			localIntent.putExtra("scale", true);
			localIntent.putExtra("return-data", false);
			localIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
			localIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			localIntent.putExtra("noFaceDetection", false);
			startActivityForResult(localIntent, galleryRequestCode);
			break;
		case 2:
			// Deleting is only requested when a face URL is stored. Otherwise a toast tells the
			// user there is no avatar.
			if (TextUtils.isEmpty(UserPrefs.getFaceurl())) {
				Toast.makeText(activity, "你还没有上传头像", Toast.LENGTH_SHORT).show();
			}else{
				new DeleteFaceRequest(activity,new AvatarDeleteCallback(this)).execute();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void bindListeners() {
		avatarLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		interestLayout.setOnClickListener(this);
	}
	
	/**生成新的图片名称**/
	public String createImageFileName(){
		// The name has one-second resolution, so two picks within the same second reuse the same
		// file name.
		Date date=new Date(System.currentTimeMillis());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(date)+".jpg";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		// Set before inflating and before initViews, which uses it for the system service and the
		// resources.
		activity=this;
		inflater=LayoutInflater.from(activity);
		dateView=inflater.inflate(R.layout.birthday_picker,null);
		WheelDateSource source=new WheelDateSource(activity);
		datePicker=new WheelDatePicker(dateView);
		// The wheel's height is taken from WheelDateSource before the picker is shown.
		datePicker.height=source.getHeight();
		
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER;
		
		// Filled before initViews, because refreshUserInfo looks up labels in this list. The order
		// must match the 1-based indices stored in the hobby value.
		interestNames.add(activity.getResources().getString(R.string.i_tao_bao));
		interestNames.add(activity.getResources().getString(R.string.i_jing_dong));
		interestNames.add(activity.getResources().getString(R.string.i_ctrip));
		interestNames.add(activity.getResources().getString(R.string.i_gua_jia_hui));
		interestNames.add(activity.getResources().getString(R.string.i_dian_ping));
		interestNames.add(activity.getResources().getString(R.string.i_yi_hao_dian));
		interestNames.add(activity.getResources().getString(R.string.i_didi));
		interestNames.add(activity.getResources().getString(R.string.i_yhd));
		interestNames.add(activity.getResources().getString(R.string.i_wang_yi));
		
		initViews();
		bindListeners();
		
		// The popups are created after bindListeners but are only used on later clicks.
		avatarPopup=new MenuPopupWindow(activity, new MemberPickCallback(this));
		genderPopup=new SelectPopupWindow(activity, new MemberIndexCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 50 comes back from the interest screen, whatever the request code. Only the
		// interest row is rebuilt, from the updated preferences.
		if(resultCode==50){
			String hobby=UserPrefs.getHobby();
			if(!TextUtils.isEmpty(hobby)){
				String[] splited=hobby.split("#");
				StringBuffer content=new StringBuffer();
				for(int i=0;i<splited.length;i++){
					int index=Integer.valueOf(splited[i]);
					content.append(interestNames.get(index-1)).append(" ");
				}
				interestsText.setText(content);
			}
		}else{
			switch (requestCode) {
			case 1:
				if(resultCode==RESULT_OK){
					// A successful photo is cropped in place to 400x400 under request code 2.
					startCrop(tempImageUri, 400, 400, 2);
				}
				break;
			// The crop result (2) falls through to the gallery case (3). Both then load the image
			// at tempImageUri and upload it, but only if a bitmap could be loaded.
			case 2:
				//回调是裁剪时
			case 3:
				//回调是相册时
				if(tempImageUri!=null){
					Bitmap newBitmap=BitmapLoader.loadBitmap(activity, tempImageUri);
					if(newBitmap!=null){
						try {
							uploadAvatar(newBitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Result 12 tells the caller this screen has closed. The hardware back key in
			// onKeyDown sets the same code.
			activity.setResult(12);
			this.finish();
			this.overridePendingTransition(R.anim.active_notop_right, R.anim.passive_noalpha);
			break;
		case R.id.gender_layout:
			genderPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.default_avatar_container:
			avatarPopup.showAtLocation(v,Gravity.BOTTOM, 0, 0);
			break;
		case R.id.nickname_layout:
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			EditText tmpEdit=new EditText(activity);
			tmpEdit.setText(UserPrefs.getRealname());
			tmpEdit.setHint("输入昵称(不超过12个字符)");
			tmpEdit.setSingleLine();
			// Limits the nickname to 12 characters, as the hint says.
			tmpEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
			tmpEdit.setBackgroundResource(R.drawable.common_input_normal);
			tmpEdit.requestFocus();
			tmpEdit.setFocusableInTouchMode(true);
			tmpEdit.setPadding(20, 0, 0, 0);
			tmpEdit.requestFocus();
			Timer timer=new Timer();
			// Asks for the soft keyboard half a second later, by which time the dialog holding the
			// field should be showing.
			timer.schedule(new ShowKeyboardTask(this,tmpEdit), 500);
			MessageDialogBuilder builder=new MessageDialogBuilder(activity);
			builder.setTitle("设置昵称")
			.addContentViewWithParams(tmpEdit, params)
			.setOnYesClickListener(new DebugCommandConfirm(this,tmpEdit))
			.show();
			break;
		case R.id.interests_layout:
			Intent intent=new Intent(activity,InstrestActivity.class);
			// The interest screen reports a change with result code 50, which onActivityResult
			// handles.
			startActivityForResult(intent, 100);
			activity.overridePendingTransition(R.anim.active_notop_left, R.anim.active_notop_right);
			break;
		case R.id.birthday_layout:
			String _birthday=UserPrefs.getBirth();
			if(_birthday.equals("0")){
				// A birthday that was never set opens the picker at a fixed default date.
				_birthday="19850615";
			}
			showBirthdayPicker(_birthday);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**监听返回按钮**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnBoolean=false;
		// The back key is consumed here so that the result code and the exit animation are the
		// same as for the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(12, getIntent());
			finish();
			this.overridePendingTransition(R.anim.active_notop_right, R.anim.passive_noalpha);
			returnBoolean=true;
		}else{
			returnBoolean=super.onKeyDown(keyCode, event);
		}
		return returnBoolean;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses analytics tracking for this screen. onResume reports the screen again under the
		// member title.
		Analytics.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(activity, activity.getResources().getString(R.string.title_member));
	}
	
	
	
}
