/*
 * Edits the logged-in user's profile: nickname, gender, ID card number, avatar and ID card photo.
 * onCreate fills the views from AppContext's login user. Leaving through the back key or the title
 * back view compares each text and radio field with that stored user and sends one update request
 * per changed field. Picture changes run as a chain of activity results: the dialog choice records
 * currentMode and photoMethod, the album or camera starts with a request code, and
 * onActivityResult either crops or uploads. The fields origUri, protraitPath and protraitFile
 * carry file locations from one step to the next.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.LoginResponse;
import com.valravik.zbzwlapp.http.api.GetUpdateUserInterface;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.UserActivityPresenter;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.ImageUtils;
import com.valravik.zbzwlapp.util.ToastManager;
import com.valravik.zbzwlapp.util.UploadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人资料页面
 */

public class UserActivity extends ActivityPresenter<UserActivityPresenter> implements View.OnClickListener {

    /**
     * These values match the item index passed by the picture dialog: index 0 opens the album and
     * index 1 the camera, as goToSelectPicture switches on them.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = ACTION_TYPE_ALBUM + 1;

    /**
     * 用于保存拍照图片的uri
     */
    private Uri origUri;
    /**
     * 裁剪后图片的uri
     */
    private Uri cropUri;
    /**
     * 头像文件
     */
    private File protraitFile;
    /**
     * 上传的头像
     */
    private Bitmap protraitBitmap;
    /**
     * 头像文件路径
     */
    private String protraitPath;

    /**
     * This is the side length in pixels of the crop output. With aspectX and aspectY both 1, the
     * cropped avatar is 200 x 200.
     */
    private static final int CROP = 200;// 裁剪后的图片大小

    /**
     * 上传头像图片路径
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zbz/Portrait/";

    /* 选择图片的用途 */
    private static final int MODE_PORTRAIT = 0;
    /**
     * currentMode is read in onActivityResult to tell a finished avatar crop from a picked ID card
     * photo, since both return request code 0.
     */
    private static final int MODE_IDCARD = MODE_PORTRAIT + 1;
    private int currentMode = MODE_PORTRAIT;
    /**
     * photoMethod holds the chosen dialog index. For ID card results it decides whether the image
     * comes from the returned intent (album) or from origUri (camera).
     */
    private int photoMethod = ACTION_TYPE_ALBUM;

    /**
     * These are the field names sent to GetUpdateUserInterface as the update key. The two picture
     * keys are sent with picture=true and the others with false.
     */
    private static final String KEY_MODIFY_NICKNAME = "memberName";
    private static final String KEY_MODIFY_GENDER = "sex";
    private static final String KEY_MODIFY_IDCARD = "idCard";
    private static final String KEY_MODIFY_HEAD_PICTURE = "headPictureUrl";
    private static final String KEY_MODIFY_CARD_PICTURE = "idCardPictureUrl";
    /**
     * These are the stored sex codes. Gender radio index 0 maps to GENDER_MALE and index 1 to
     * GENDER_FEMALE.
     */
    private static final String GENDER_MALE = "00";
    private static final String GENDER_FEMALE = "01";

    @Override
    protected Class<UserActivityPresenter> getDelegateClass() {
        return UserActivityPresenter.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // The avatar view and the ID card picture view both route to onClick below.
        viewDelegate.setOnClickListener(this, R.id.ic_portrait, R.id.iv_cardPic);
    }

    @Override
    protected String bindActivityTitle() {
        return "个人资料";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_portrait) {//头像控件点击事件
            showDialogToSelectPic("选择头像", MODE_PORTRAIT);
        } else if (v.getId() == R.id.iv_cardPic) {//身份证照片控件点击事件
            showDialogToSelectPic("选择身份证照片", MODE_IDCARD);
        }

    }

    /**
     * 显示选择对话框
     */
    private void showDialogToSelectPic(String title, final int mode) {
        CommonUtils.getSelectDialog(this, title, getResources().getStringArray(
                R.array.choose_picture), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // currentMode changes only when an item is picked, so cancelling the dialog keeps
                // the previous mode.
                currentMode = mode;
                goToSelectPicture(which,mode);
            }
        }).show();
    }

    /**
     * Desc: 加载用户头像或身份证图片
     * Methed: 从指定url加载图片
     */
    private void loadBitmapByMethod(final String url, final boolean loadProtrait) {
        // The image loads synchronously on an IO thread and is set on the main thread. onError is
        // empty, so a failed load leaves the view as it was.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscriber.onNext(ImageLoader.getInstance().loadImageSync(url, AppContext.getInstance().getSquareImageOptions()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (loadProtrait) {//如果是头像
                            viewDelegate.setIv_portrait(bitmap);
                        } else {//如果是身份证照片
                            viewDelegate.setIv_cardPic(bitmap);
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置登陆用户的映象
        UserVo userVo = AppContext.getInstance().getLoginUser();
        // A picture loads only when its URL is stored. The ID card number is passed to the view
        // even when it is null.
        if (userVo.getHeadPictureUrl() != null) {
            loadBitmapByMethod(userVo.getHeadPictureUrl(), true);
        }
        String showName = AppContext.getInstance().getUserShowName(userVo);//获取显示名称
        if (showName != null) {
            viewDelegate.setEt_name(showName);
        }
        String idCard = userVo.getIdCard();
        viewDelegate.setEt_cardNum(idCard);
        if (userVo.getIdCardPictureUrl() != null) {
            loadBitmapByMethod(userVo.getIdCardPictureUrl(), false);
        }
        //设置性别
        String localGender = userVo.getSex();
        // Any sex value other than GENDER_FEMALE, including null, selects the first radio button.
        int radioPosition = 0;
        if (GENDER_FEMALE.equals(localGender)) {
            radioPosition = 1;
        }
        viewDelegate.setRg_gender(radioPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // saveUserInfo is called only from these two back paths, so leaving the screen any other
        // way sends no updates.
        saveUserInfo();
    }

    @Override
    protected void onBackViewPress() {
        super.onBackViewPress();
        saveUserInfo();
    }

    /**
     * Desc : 保存用户信息
     * Method：onBackPressed
     */
    private void saveUserInfo() {
        UserVo userVo = AppContext.getInstance().getLoginUser();
        String nickName = userVo.getMemberName();
        // Each changed field sends its own request. A stored null name counts as unchanged while the field is empty.
        if (nickName == null ? !CommonUtils.isEmpty(viewDelegate.getName()) : !nickName.equals(viewDelegate.getName())) {
            doUpdateUserInfo(KEY_MODIFY_NICKNAME, viewDelegate.getName(), false);
        }
        int genderPosition = viewDelegate.getRadioGroupChecked();
        // Example: stored sex "01" gives 1, and a checked index of 0 then sends "00". A null or
        // unknown stored sex counts as 0, so leaving the first button checked sends nothing.
        int userSexPosition = GENDER_FEMALE.equals(userVo.getSex()) ? 1 : 0;
        if (userSexPosition != genderPosition) {
            doUpdateUserInfo(KEY_MODIFY_GENDER, genderPosition == 0 ? GENDER_MALE : GENDER_FEMALE, false);
        }
        String idCardNum = userVo.getIdCard();
        // This uses the same rule as the nickname: a stored null matches an empty field, and any
        // other difference sends the field's text.
        if (idCardNum == null ? !CommonUtils.isEmpty(viewDelegate.getIdcard()) : !idCardNum.equals(viewDelegate.getIdcard())) {
            doUpdateUserInfo(KEY_MODIFY_IDCARD, viewDelegate.getIdcard(), false);
        }
    }

    /**
     * 从图库获取图片
     */
    private void startImagePick(int mode) {
        // Before KITKAT this uses ACTION_GET_CONTENT, and from KITKAT on it uses ACTION_PICK on
        // the external images collection. In both branches avatar picks return code 2 so they are
        // cropped first, while ID card picks return 0 and go straight to upload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (mode == MODE_PORTRAIT) {
                startActivityForResult(Intent.createChooser(intent, "选择图片"),
                        2);
            } else {
                startActivityForResult(Intent.createChooser(intent, "选择图片"),
                        0);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            if (mode == MODE_PORTRAIT) {//请求截图还是图片
                startActivityForResult(Intent.createChooser(intent, "选择图片"),
                        2);
            } else {
                startActivityForResult(Intent.createChooser(intent, "选择图片"),
                        0);
            }
        }
    }

    /**
     * 选择图片方式
     */
    private void goToSelectPicture(int position,int mode) {
        photoMethod = position;
        // Any other index only updates photoMethod and starts nothing.
        switch (position) {
            case ACTION_TYPE_ALBUM:
                startImagePick(mode);
                break;
            case ACTION_TYPE_PHOTO:
                startTakePhoto(mode);
                break;
        }
    }

    /**
     * 照相获取图片
     */
    private void startTakePhoto(int mode) {
        String savePath = "";
        // savePath stays empty when storage is not mounted. The check below then shows a toast and
        // returns, leaving origUri unchanged.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/valravik/Camera/";
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        }

        if (CommonUtils.isEmpty(savePath)) {
            ToastManager.showToast(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }

        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");

        String timestamp = timeStampFormat.format(new Date());
        // Names have one-second resolution, as in zbz_yyyyMMddHHmmss.jpg, so two photos taken in
        // the same second use the same file.
        String filename = "zbz_" + timestamp + ".jpg";

        File file = new File(savePath, filename);

        // The camera writes to EXTRA_OUTPUT and its result intent is never read. onActivityResult
        // therefore uses this field for both the avatar crop and the ID card upload.
        origUri = Uri.fromFile(file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
        // Avatar photos return with code 1 so they are cropped. ID card photos return with 0 and
        // are uploaded uncropped.
        if (mode == MODE_PORTRAIT) {
            startActivityForResult(intent,
                    1);
        } else {
            startActivityForResult(intent,
                    0);
        }

    }

    /**
     * 拍照后裁剪
     *
     * @param data 原始图片
     */
    private void startActionCrop(Uri data) {
        // This requests a 1:1 crop scaled to CROP pixels and written to the file chosen by
        // getUploadTempFile. The result returns with code 0, which uploads the avatar while
        // currentMode is portrait.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");// data是已经选择的图片Uri
        // getUploadTempFile also sets protraitPath and protraitFile, which uploadNewPhoto reads
        // after the crop. It returns null when storage is not mounted.
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);// 输出图片大小
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    private Uri getUploadTempFile(Uri uri) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            ToastManager.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        // 日期时间作为文件名
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        // The source path is resolved only to take its file extension. If the non-standard URI
        // lookup gives nothing, getAbsoluteImagePath is tried next.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        // 如果是标准Uri
        if (CommonUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String ext = ImageUtils.getFileFormat(thePath);
        // A missing extension falls back to jpg, giving osc_crop_yyyyMMddHHmmss.jpg under
        // FILE_SAVEPATH. Two crops in the same second share a name.
        ext = CommonUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "osc_crop_" + timeStampFormat.format(new Date())
                + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    /**
     * 处理选图、拍照和裁剪的结果
     * 请求码：0 裁剪完成或身份证照片已选，1 拍照完成，2 头像选图完成
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Cancelled or failed results are ignored and leave every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 1 comes only from avatar camera shots, whose file origUri points to.
                case 1:
                    startActionCrop(origUri);// 拍照后裁剪
                    break;
                case 0:
                    // Code 0 has three sources: an avatar crop, an ID card album pick and an ID
                    // card photo. currentMode and then photoMethod tell them apart.
                    if (currentMode == MODE_PORTRAIT) {
                        uploadNewPhoto();// 上传新照片
                    } else {
                        //上传身份证照片
                        Uri uri = null;
                        if (photoMethod == ACTION_TYPE_ALBUM) {
                            uri = imageReturnIntent.getData();
                        } else {
                            uri = origUri;
                        }
                        final Uri finalUri = uri;
                        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(Subscriber<? super Bitmap> subscriber) {
                                // The image is decoded for a 200 x 200 target and passed to
                                // saveBitmapFile. onNext then uploads the file named by
                                // AppContext.IMAGE_FULL_NAME, not the bitmap itself.
                                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(finalUri.toString(), new ImageSize(200, 200), AppContext.getInstance().getSquareImageOptions());
                                CommonUtils.saveBitmapFile(bitmap);
                                subscriber.onNext(bitmap);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Bitmap>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Bitmap bitmap) {
                                        UserActivity.this.uploadIdCardPhoto(AppContext.IMAGE_FULL_NAME);
                                    }
                                });
                    }

                    break;

                case 2:
                    // Code 2 marks an avatar album pick, and the picked URI is cropped before
                    // upload.
                    startActionCrop(imageReturnIntent.getData());// 选图后裁剪
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 身份证照片上传文件
     * @param realPath 照片路径
     */
    private void uploadIdCardPhoto(String realPath) {
        // This overwrites protraitPath and protraitFile with the ID card file, the same fields
        // that the avatar crop sets.
        mDialog.show();
        protraitPath = realPath;
        protraitFile = new File(protraitPath);
        // A 200 x 200 thumbnail is shown first. The upload starts only when protraitBitmap is
        // non-null.
        if (!CommonUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils
                    .loadImgThumbnail(protraitPath, 200, 200);
        }else {
            ToastManager.showToast(this, "图像不存在，上传失败");
        }
        if (protraitBitmap != null) {
            viewDelegate.setIv_cardPic(protraitBitmap);
            //上传身份证照片
            UploadUtil.uploadFile(protraitFile, this, new UploadUtil.UploadFileListener() {
                @Override
                public void onSuccess(String key) {
                    mDialog.dismiss();
                    ToastManager.showToast(UserActivity.this, "上传成功");
                    // The upload key is stored as the ID card picture URL with picture=true.
                    doUpdateUserInfo(KEY_MODIFY_CARD_PICTURE, key, true);
                }

                @Override
                public void onFailure(String msg) {
                    mDialog.dismiss();
                    ToastManager.showToast(UserActivity.this, "上传失败" + msg);
                }
            });
        }
    }

    /**
     * 上传新照片
     */
    private void uploadNewPhoto() {
        mDialog.show();
        // This relies on getUploadTempFile having set protraitPath and protraitFile during the
        // crop that led here.
        if (!CommonUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils
                    .loadImgThumbnail(protraitPath, 200, 200);
        }else {
            ToastManager.showToast(this, "图像不存在，上传失败");
        }
        if (protraitBitmap != null) {
            viewDelegate.setIv_portrait(protraitBitmap);
            //上传头像
            UploadUtil.uploadFile(protraitFile, this, new UploadUtil.UploadFileListener() {
                @Override
                public void onSuccess(String key) {
                    mDialog.dismiss();
                    ToastManager.showToast(UserActivity.this, "上传成功");
                    // The upload key is stored as the avatar URL with picture=true.
                    doUpdateUserInfo(KEY_MODIFY_HEAD_PICTURE, key, true);
                }

                @Override
                public void onFailure(String msg) {
                    mDialog.dismiss();
                    ToastManager.showToast(UserActivity.this, "上传失败:" + msg);
                }
            });
        }
    }

    /**
     * 修改用户信息
     *
     * @param key     修改的字段名
     * @param value   修改后的值
     * @param picture 是否为图片
     */
    private void doUpdateUserInfo(String key, String value, boolean picture) {
        // Each call is one request for one field, so several changed fields send several
        // independent requests.
        GetUpdateUserInterface interfaces = new GetUpdateUserInterface(key, value, picture);
        interfaces.execute(
                new Subscriber<Json<UserVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.showToast(UserActivity.this, "修改用户信息失败");
                    }

                    @Override
                    public void onNext(Json json) {
                        // A response with isSuccess false shows no message. Only a success that
                        // carries a user object replaces the stored login user and sends
                        // LoginResponse on the app's Rx bus.
                        if (json.isSuccess()) {
                            ToastManager.showToast(UserActivity.this, "成功修改用户信息");
                            if (json.getObj() != null) {
                                UserVo userVo = (UserVo) json.getObj();
                                //保存用户信息
                                AppContext.getInstance().saveUserInfo(userVo);
                                AppContext.getInstance().getRxBusSingleton().send(new LoginResponse());
                            }
                        }
                    }
                });
    }
}
