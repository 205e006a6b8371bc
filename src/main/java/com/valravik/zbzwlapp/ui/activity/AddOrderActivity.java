/*
 * Order entry screen: it prefills sender, route and cargo fields from values kept in AppContext
 * properties, lets the user edit weight, count, volume and dimensions in dialogs that write back
 * to those same properties, optionally picks or shoots a photo that is shrunk, saved and uploaded,
 * and on submit checks every field in turn before building an OrderVo and opening PayActivity. The
 * property store is the shared state: the dialogs write to it, while onCreate and submitOrder read
 * from it, so cargo figures on submit come from the store and not from the text shown on screen.
 * Keys from each successful photo upload are joined into the order. An OrderCreateResponse on the
 * app's Rx bus closes the screen.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.BuildConfig;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderCreateResponse;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.model.TrafficlineVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.AddOrderPresenter;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.util.BigNumber;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.ImageUtils;
import com.valravik.zbzwlapp.util.ToastManager;
import com.valravik.zbzwlapp.util.UploadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 下单填写界面
 */
public class AddOrderActivity extends ActivityPresenter<AddOrderPresenter> implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the TrafficlineVo; the detail link and
     * transformToOrderVo both dereference the object read under it.
     */
    public static final String KEY_TRAFFICLINE_CODE = "key_trafficline_code";
    /**
     * Property keys for what the user typed. submitOrder writes the sender values as each one
     * passes its check, and onCreate reads them back to prefill the next order; the receiver keys
     * are written and read only in DEBUG builds.
     */
    private static final String KEY_ADD_ORDER_SEDNER_NAME = "key_add_order_sender_name";
    private static final String KEY_ADD_ORDER_SENDER_PHONE = "key_add_order_sender_phone";
    private static final String KEY_ADD_ORDER_SENDER_ADDRESS_DETAIL = "key_add_order_sender_address_detail";
    private static final String KEY_ADD_ORDER_RECEIVER_NAME = "key_add_order_receiver_name";
    private static final String KEY_ADD_ORDER_RECEIVER_PHONE = "key_add_order_receiver_phone";
    private static final String KEY_ADD_ORDER_RECEIVER_ADDRESS_DETAIL = "key_add_order_address_detail";

    /**
     * Request code for the city picker result. Image results come back under request code 0, so
     * the two must stay distinct for the switch in onActivityResult.
     */
    private static final int CODE_START_POINT = 994;

    public static final int ACTION_TYPE_ALBUM = 0;// 从相册中选取
    public static final int ACTION_TYPE_PHOTO = 1; // 拍照
    /**
     * Records which source the user chose. Album and camera both return under request code 0, and
     * onActivityResult uses this value to decide whether to read the result intent or origUri. It
     * starts at 0, which is ACTION_TYPE_ALBUM.
     */
    private int photoMethod = 0;

    /**
     * The path, file and preview thumbnail of the photo being uploaded, all set together in
     * uploadIdCardPhoto.
     */
    private File protraitFile;
    private Bitmap protraitBitmap;
    private String protraitPath;

    /**
     * Route passed in by the caller; it supplies the route id, the owner's user id and the price
     * fields of the order.
     */
    private TrafficlineVo mTrafficlineVo;

    /**
     * Start location parts, split from a province-area string of three dash-separated parts in
     * onCreate and again after the city picker returns.
     */
    private String startProvince;
    private String startCity;
    private String startArea;
    private String senderAddressDetail;


    /**
     * Values loaded from properties only to prefill the view; submitOrder reads fresh text from
     * the view and shadows these names with locals.
     */
    private String senderName;
    private String senderPhone;
    private String receiverName;

    // "东莞",
    private String endProvince;
    /**
     * End location parts, split once in onCreate. Nothing on this screen changes them, since
     * tapping the receiver address only shows a toast.
     */
    private String endCity;
    private String endArea;

    private String receiverPhone;
    private String receiverAddressDetail;
    // cargoName":"热水器",
    private String cargoName;
    // "cargoAmount":"12.0",
    private String cargoAmount;
    /**
     * Cargo figures kept as strings. submitOrder reloads them from properties just before building
     * the order, and transformToOrderVo parses them to doubles after any kilogram-to-ton
     * conversion of cargoWeight.
     */
    private String cargoWeight;
    // 单位
    private String weightUnit;
    // "cargoVolume":"12.00",
    private String cargoVolume;
    // "cargoLong":"12.00",x
    // "cargoHigh":"12.00",x
    // "cargoWide":"12.00",x
    private String cargoLength;
    /**
     * File URI handed to the camera in startTakePhoto. onActivityResult reads it back because,
     * with EXTRA_OUTPUT set, the camera writes to this location and does not return the image in
     * the result intent.
     */
    private Uri origUri;

    /**
     * Keys returned by successful uploads, in arrival order. Several photos may be uploaded in
     * turn, and all their keys are joined with commas into the order.
     */
    private List<String> mQiniuKeys = new ArrayList<>();

    /**
     * Kept so onDestroy can stop listening on the Rx bus; it stays null when onCreate finishes
     * early before subscribing.
     */
    private Subscription mOrderCreatedSubscription;

    /**
     * Supplies the AddOrderPresenter class to the ActivityPresenter base, matching its type
     * argument.
     */
    @Override
    protected Class<AddOrderPresenter> getDelegateClass() {
        return AddOrderPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide key board
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read first; the detail link and transformToOrderVo both dereference this route object.
        mTrafficlineVo = (TrafficlineVo) getIntent().getSerializableExtra(KEY_TRAFFICLINE_CODE);
        // When a distribution code is stored and it is anything other than 02, the sender switch
        // is turned off. A missing or empty code, or 02, leaves the switch as it was.
        String mDistributeTypeCode = AppContext.getInstance().getProperty("key_trafficline_distribute_code");
        if (mDistributeTypeCode != null && !TextUtils.isEmpty(mDistributeTypeCode) && !mDistributeTypeCode.equals("02")) {
            // Posted to run on the main thread 100 ms later and not inline, so the change lands
            // after this onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewDelegate.setSs_sender(false);
                }
            }, 100);
        }
        // The insurance switch is turned off on every opening, posted with the same 100 ms delay,
        // so each new order starts without insurance.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewDelegate.setSs_insurance(false);
            }
        }, 100);

        // Receiver fields are prefilled only in DEBUG builds, matching submitOrder, which saves
        // them only in DEBUG builds.
        if (BuildConfig.DEBUG) {
            receiverName = AppContext.getInstance().getProperty(KEY_ADD_ORDER_RECEIVER_NAME);
            if (receiverName != null && !TextUtils.isEmpty(receiverName)) {
                viewDelegate.setReceiverName(receiverName);
            }
            receiverPhone = AppContext.getInstance().getProperty(KEY_ADD_ORDER_RECEIVER_PHONE);
            if (receiverPhone != null && !TextUtils.isEmpty(receiverPhone)) {
                viewDelegate.setReceiverPhone(receiverPhone);
            }
            receiverAddressDetail = AppContext.getInstance().getProperty(KEY_ADD_ORDER_RECEIVER_ADDRESS_DETAIL);
            if (receiverAddressDetail != null && !TextUtils.isEmpty(receiverAddressDetail)) {
                viewDelegate.setReceiverAddressDetail(receiverAddressDetail);
            }
        }

        // from local cache data
        senderName = AppContext.getInstance().getProperty(KEY_ADD_ORDER_SEDNER_NAME);
        // Each prefill checks both null and empty, so a missing property leaves the matching view
        // as it was.
        if (senderName != null && !TextUtils.isEmpty(senderName)) {
            viewDelegate.setSenderName(senderName);
        }

        senderPhone = AppContext.getInstance().getProperty(KEY_ADD_ORDER_SENDER_PHONE);
        if (senderPhone != null && !TextUtils.isEmpty(senderPhone)) {
            viewDelegate.setSenderPhone(senderPhone);
        }

        //广州-白云-嘉禾望岗
        String startPoint = AppContext.getInstance().getProperty("key_trafficline_start_point");
        // The start point is mandatory. Without it, or when it does not split on '-' into exactly
        // three parts, the screen closes at once; for example '广州-白云' gives two parts and
        // finishes.
        if (startPoint == null) {
            finish();
            return;
        }
        String[] startPointTemps = startPoint.split("-");
        if (startPointTemps.length != 3) {
            finish();
            return;
        }
        startProvince = startPointTemps[0];
        startCity = startPointTemps[1];
        startArea = startPointTemps[2];
        viewDelegate.setStartPoint(startPoint);

        // Read only after the start point has passed its check, so the sender address is not
        // prefilled on the early-close paths.
        senderAddressDetail = AppContext.getInstance().getProperty(KEY_ADD_ORDER_SENDER_ADDRESS_DETAIL);
        if (senderAddressDetail != null && !TextUtils.isEmpty(senderAddressDetail)) {
            viewDelegate.setSenderAddressDetail(senderAddressDetail);
        }

        //东莞-东城-东城桥
        String endPoint = AppContext.getInstance().getProperty("key_trafficline_end_point");
        // The end point follows the same three-part rule and closes the screen on failure; this is
        // the only place the end fields are set.
        if (endPoint == null) {
            finish();
            return;
        }
        String[] endPointTemps = endPoint.split("-");
        if (endPointTemps.length != 3) {
            finish();
            return;
        }
        endProvince = endPointTemps[0];
        endCity = endPointTemps[1];
        endArea = endPointTemps[2];
        viewDelegate.setEndPoint(endPoint);

        cargoName = AppContext.getInstance().getProperty("key_trafficline_total_cargoname");
        // Cargo name is prefilled from the property that submitOrder updates after a successful
        // name check.
        if (cargoName != null && !TextUtils.isEmpty(cargoName)) {
            viewDelegate.setCargoName(cargoName);
        }
        // value = 件
        cargoAmount = AppContext.getInstance().getProperty("key_trafficline_total_amount");
        // The count is shown with the 件 suffix, but the property keeps the bare number, so the
        // suffix never reaches the order.
        if (cargoAmount != null && !TextUtils.isEmpty(cargoAmount)) {
            viewDelegate.setCargoAmount(cargoAmount + "件");
        }

        // value 1=吨,2=公斤
        weightUnit = AppContext.getInstance().getProperty("key_trafficline_weight_unit");
        // Weight is shown only when a unit is stored. Unit 2 shows 公斤 and any other value shows 吨,
        // matching the weight dialog, which writes only 1 or 2.
        if (weightUnit != null && !TextUtils.isEmpty(weightUnit)) {
            // 货物重量
            cargoWeight = AppContext.getInstance().getProperty("key_trafficline_total_weight");
            if (cargoWeight != null && !TextUtils.isEmpty(cargoWeight)) {
                String weightUnitText = null;
                if (weightUnit.equals(String.valueOf(2))) {
                    weightUnitText = "公斤";
                } else {
                    weightUnitText = "吨";
                }
                viewDelegate.setCargoWeight(cargoWeight + weightUnitText);
            }
        }

        // 货物体积
        cargoVolume = AppContext.getInstance().getProperty("key_trafficline_total_volume");
        // Volume is shown with the 方 suffix; as with the count, the stored property stays a bare
        // number.
        if (cargoVolume != null && !TextUtils.isEmpty(cargoVolume)) {
            viewDelegate.setCargoVolume(cargoVolume + "方");
        }
        // 货物长宽高
        cargoLength = AppContext.getInstance().getProperty("key_trafficline_length");
        // Dimensions are kept as a single string of long×wide×high, joined by the × sign and not
        // the letter x, and shown as stored.
        if (cargoLength != null && !TextUtils.isEmpty(cargoLength)) {
            viewDelegate.setCargoLength(cargoLength);
        }

        // The right title action opens the route's detail screen by route id.
        setRightText("专线详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity.this, TrafficlineDetailActivity.class);
                intent.putExtra("key_trafficline_id", mTrafficlineVo.id);
                startActivity(intent);
            }
        });

        // 已经创建订单成功，关闭当前下单界面
        mOrderCreatedSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Any OrderCreateResponse on the shared bus closes this screen; events of
                        // other types are ignored.
                        if (o instanceof OrderCreateResponse) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the bus from calling into this destroyed activity. The null check
        // covers the early finish paths in onCreate, which return before the subscription is made.
        if (mOrderCreatedSubscription != null && !mOrderCreatedSubscription.isUnsubscribed()) {
            mOrderCreatedSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Routes clicks on the submit button and the five summary rows to onClick below.
        viewDelegate.setOnClickListener(this, R.id.btn_submit, R.id.ll_weight_amount, R.id.ll_volume_length, R.id.ll_photo, R.id.ll_sender_address, R.id.ll_receiver_address);
    }

    @Override
    protected String bindActivityTitle() {
        return "下单";
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; each row opens its own dialog or screen, and submit runs the full
        // validation chain.
        if (v.getId() == R.id.btn_submit) {
            submitOrder();
        } else if (v.getId() == R.id.ll_weight_amount) {
            alertWeightAmountDialog();
        } else if (v.getId() == R.id.ll_volume_length) {
            alertVolumeLengthDialog();
        } else if (v.getId() == R.id.ll_photo) {
            alertSelectPicDialog();
        } else if (v.getId() == R.id.ll_sender_address) {
            // Opens the city picker for the start point; the result arrives under
            // CODE_START_POINT.
            Intent intent = new Intent(this, CityPickerActivity.class);
            intent.putExtra("key_carry_data", true);
            // 特殊处理上海
            intent.putExtra("key_shanghai_data", true);
            startActivityForResult(intent, CODE_START_POINT);
        } else if (v.getId() == R.id.ll_receiver_address) {
            // The end point belongs to the route, so tapping the receiver address only explains
            // that it cannot be changed.
            ToastManager.showToast(this, "不能更换专线地址");
        }
    }


    private void imagePicker() {
        // Below API 19 a generic ACTION_GET_CONTENT picker is used, otherwise ACTION_PICK on the
        // external image store. Both are wrapped in a chooser and return under request code 0.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        //保存原始图片到SD，获取在原始图片的基础之上获取缩略图
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled, so a cancelled pick or capture leaves all state
            // unchanged.
            switch (requestCode) {
                // Album and camera share request code 0; photoMethod, set just before either
                // launch, tells the two apart.
                case 0:
                    Uri uriTemp;
                    if (photoMethod == ACTION_TYPE_ALBUM) {
                        // The album returns the image URI inside the intent, so a missing intent
                        // leaves nothing to load and is reported as a failed upload.
                        if (imageReturnIntent == null) {
                            ToastManager.showToast(this, "上传失败,请重试");
                            return;
                        }
                        uriTemp = imageReturnIntent.getData();
                    } else {
                        // The camera result carries no data when EXTRA_OUTPUT is set, so the URI
                        // saved in startTakePhoto is used.
                        uriTemp = origUri;
                    }
                    // An effectively final copy is needed for the anonymous OnSubscribe below to
                    // capture.
                    Uri finalUri = uriTemp;
                    // Loading at 200×200 and saving run on the io scheduler. Results are observed
                    // on the main thread because the upload step shows a dialog and updates views.
                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {
                            // 临时压缩
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(finalUri.toString(), new ImageSize(200, 200), AppContext.getInstance().getSquareImageOptions());
                            // 保存到本地文件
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
                                    // Reached when the load-and-save step emits an error; no
                                    // upload is tried in that case.
                                    ToastManager.showToast(AddOrderActivity.this, "上传失败,请重试");
                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    // The emitted bitmap is not used; the upload reads the file at
                                    // AppContext.IMAGE_FULL_NAME.
                                    uploadIdCardPhoto(AppContext.IMAGE_FULL_NAME);
                                }
                            });
                    break;
                // City picker result. It keeps the same three-part rule as onCreate and also
                // stores the choice under the start point property, so the next order opens with
                // this start point.
                case CODE_START_POINT:
                    //广州-白云-嘉禾望岗
                    String startPoint = imageReturnIntent.getStringExtra("SELECTED");
                    String[] startPointTemps = startPoint.split("-");
                    if (startPointTemps.length != 3) {
                        finish();
                        break;
                    }
                    startProvince = startPointTemps[0];
                    startCity = startPointTemps[1];
                    startArea = startPointTemps[2];
                    viewDelegate.setStartPoint(startPoint);
                    AppContext.getInstance().setProperty("key_trafficline_start_point", startPoint);
            }
        }
    }

    /**
     * Shows the progress dialog first. The upload callbacks dismiss it, or it is dismissed at once
     * when there is no image to upload. The preview is a thumbnail bounded by 600×600.
     */
    private void uploadIdCardPhoto(String realPath) {
        mDialog.show();
        protraitPath = realPath;
        protraitFile = new File(protraitPath);
        // A thumbnail is made only when the path is non-empty and the file exists. Otherwise the
        // user is told, and the null bitmap below skips the upload.
        if (!CommonUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 600, 600);
        } else {
            protraitBitmap = null;
            ToastManager.showToast(this, "图像不存在，上传失败");
        }
        // A null thumbnail, whether from the missing-file branch or a null result from
        // loadImgThumbnail, skips the upload and just dismisses the dialog.
        if (protraitBitmap != null) {
            // The preview is shown before the upload finishes, so it appears even if the upload
            // later fails.
            viewDelegate.setImage(protraitBitmap);
            UploadUtil.uploadFile(protraitFile, this, new UploadUtil.UploadFileListener() {
                @Override
                public void onSuccess(String key) {
                    mDialog.dismiss();
                    ToastManager.showToast(AddOrderActivity.this, "上传成功");
                    // Only successful uploads add a key. A failed upload leaves the list
                    // unchanged, and picking again retries with a new upload.
                    mQiniuKeys.add(key);
                }

                @Override
                public void onFailure(String msg) {
                    mDialog.dismiss();
                    ToastManager.showToast(AddOrderActivity.this, "上传失败" + msg);
                }
            });
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * Lenient number test used by the validators: text that does not parse as a double counts as
     * 0. This means '0', '0.0' and 'abc' are all refused the same way by callers that test for 0.
     */
    private static double parseInput(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reuses the two-option layout_send_method layout, relabelled as album and camera. Each option
     * closes the dialog, records photoMethod and only then launches, so photoMethod is set before
     * any result can arrive.
     */
    private void alertSelectPicDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_send_method, null);
        final MMDialogBuild build = new MMDialogBuild(this);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_method_1);
        tv1.setText("相册");
        TextView tv2 = (TextView) view.findViewById(R.id.tv_method_2);
        tv2.setText("拍照");
        // bind data
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                photoMethod = ACTION_TYPE_ALBUM;
                imagePicker();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                photoMethod = ACTION_TYPE_PHOTO;
                startTakePhoto();
            }
        });
        build.setCustomView(view);
        build.show();
    }

    /**
     * Camera capture into a new file under valravik/Camera on external storage.
     */
    private void startTakePhoto() {
        // Stays empty when external storage is not mounted; the check below turns that into a
        // message and no camera launch.
        String savePath = "";
        // 判断SD卡是否存在 并且是否具有读写权限
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/valravik/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                // Creates the whole folder chain when it is absent, so the camera has a directory
                // to write into.
                savedir.mkdirs();
            }
        }

        if (CommonUtils.isEmpty(savePath)) {
            ToastManager.showToast(this, "无法保存照片，请检查SD卡是否挂载");
        } else {
            // 生成文件名
            SimpleDateFormat t = new SimpleDateFormat("yyyyMMddHHmmss");
            // Names are second-precision timestamps: zbz_ plus 14 digits plus .jpg. Two captures
            // within the same second get the same name.
            String timeStamp = t.format(new Date());
            String fileName = "zbz_" + timeStamp + ".jpg";
            File out = new File(savePath, fileName);
            // 照片的原始资源地址
            Uri uri = Uri.fromFile(out);
            // Saved in a field because the camera result will not carry this URI back to
            // onActivityResult.
            origUri = uri;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure with a toast. Sender name, phone
     * and address are saved to properties as each passes, so they are kept even when a later check
     * fails. Cargo figures are read from the properties written by the dialogs, not from the
     * displayed text.
     */
    private void submitOrder() {
        String senderName = viewDelegate.getEt_senderName();
        if (TextUtils.isEmpty(senderName)) {
            ToastManager.showToast(this, "请输入发货人姓名");
        } else if ("不限".equals(startArea)) {
            ToastManager.showToast(this, "请输入发货地区");
        } else {
            AppContext.getInstance().setProperty(KEY_ADD_ORDER_SEDNER_NAME, senderName);
            String senderPhone = viewDelegate.getSenderPhone();
            if (TextUtils.isEmpty(senderPhone)) {
                ToastManager.showToast(this, "请输入发货人手机号");
            } else {
                // Both phone numbers must pass CommonUtils.isMobileNO; an empty number gets its
                // own message first.
                boolean senderPhoneValidate = CommonUtils.isMobileNO(senderPhone);
                if (!senderPhoneValidate) {
                    ToastManager.showToast(this, "请输入合法的发货人手机号");
                } else {
                    AppContext.getInstance().setProperty(KEY_ADD_ORDER_SENDER_PHONE, senderPhone);
                    String senderAddressDetail = viewDelegate.getSenderAddressDetail();
                    if (TextUtils.isEmpty(senderAddressDetail)) {
                        ToastManager.showToast(this, "请输入发货人详细地址");
                    } else {
                        AppContext.getInstance().setProperty(KEY_ADD_ORDER_SENDER_ADDRESS_DETAIL, senderAddressDetail);
                        String receiverName = viewDelegate.getReveiverName();
                        if (TextUtils.isEmpty(receiverName)) {
                            ToastManager.showToast(this, "请输入收货人姓名");
                        } else {
                            String receiverPhone = viewDelegate.getReceiverPhone();
                            if (TextUtils.isEmpty(receiverPhone)) {
                                ToastManager.showToast(this, "请输入收货人手机号");
                            } else {
                                boolean receiverPhoneValidate = CommonUtils.isMobileNO(receiverPhone);
                                if (!receiverPhoneValidate) {
                                    ToastManager.showToast(this, "请输入合法的收货人手机号");
                                } else {
                                    String receiverAddressDetail = viewDelegate.getReceiverAddressDetail();
                                    if (TextUtils.isEmpty(receiverAddressDetail)) {
                                        ToastManager.showToast(this, "请输入收货人详细地址");
                                    } else {
                                        // Receiver values are remembered only in DEBUG builds, and
                                        // only once every receiver check has passed.
                                        if (BuildConfig.DEBUG) {
                                            AppContext.getInstance().setProperty(KEY_ADD_ORDER_RECEIVER_PHONE, receiverPhone);
                                            AppContext.getInstance().setProperty(KEY_ADD_ORDER_RECEIVER_NAME, receiverName);
                                            AppContext.getInstance().setProperty(KEY_ADD_ORDER_RECEIVER_ADDRESS_DETAIL, receiverAddressDetail);
                                        }

                                        // Trimmed so a name made only of spaces counts as empty;
                                        // the trimmed name is what gets saved.
                                        String cargoName = viewDelegate.getCargoName().trim();

                                        if (TextUtils.isEmpty(cargoName)) {
                                            ToastManager.showToast(this, "请输入货物名称");
                                        } else {
                                            AppContext.getInstance().setProperty("key_trafficline_total_cargoname", cargoName);
                                            cargoAmount = AppContext.getInstance().getProperty("key_trafficline_total_amount");

                                            // The count is checked before the weight. Weight needs
                                            // both a unit and a value, and both weight failures
                                            // show the same message.
                                            if (cargoAmount != null && !TextUtils.isEmpty(cargoAmount)) {
                                                weightUnit = AppContext.getInstance().getProperty("key_trafficline_weight_unit");
                                                if (weightUnit != null && !TextUtils.isEmpty(weightUnit)) {
                                                    cargoWeight = AppContext.getInstance().getProperty("key_trafficline_total_weight");
                                                    if (cargoWeight != null && !TextUtils.isEmpty(cargoWeight)) {
                                                        // 公斤转换为吨
                                                        if (weightUnit.equals(String.valueOf(2))) {
                                                            // For example, a stored 1500 with unit 2 becomes
                                                            // 1.5. Any other unit passes the value through
                                                            // unchanged. Only this field is converted; the
                                                            // stored property keeps the number as entered.
                                                            cargoWeight = BigNumber.div(Double.parseDouble(cargoWeight), 1000d) + "";
                                                        }
                                                        cargoVolume = AppContext.getInstance().getProperty("key_trafficline_total_volume");
                                                        if (cargoVolume != null && !TextUtils.isEmpty(cargoVolume)) {
                                                            // Dimensions are optional: they are read but not
                                                            // checked here, and a null value makes
                                                            // transformToOrderVo skip them.
                                                            cargoLength = AppContext.getInstance().getProperty("key_trafficline_length");
                                                            // The insurance amount is checked only when the
                                                            // insurance switch is on. Empty text and text that
                                                            // parses to 0 are both refused.
                                                            if (viewDelegate.haveAddInsurance()) {
                                                                String insuranceMoney = viewDelegate.getInsuranceFare();
                                                                if (TextUtils.isEmpty(insuranceMoney)) {
                                                                    ToastManager.showToast(this, "请输入保额");
                                                                    return;
                                                                } else if (parseInput(insuranceMoney) == 0) {
                                                                    ToastManager.showToast(this, "保值不能为0");
                                                                    return;
                                                                }
                                                            }
                                                            // The order goes to PayActivity as an extra,
                                                            // together with an entry marker for the add flow. No
                                                            // order is created here; this screen closes later
                                                            // when the bus delivers an OrderCreateResponse.
                                                            Intent intent = new Intent(this, PayActivity.class);
                                                            intent.putExtra("key_translate_order", transformToOrderVo());
                                                            intent.putExtra("key_entry_method", "key_method_add");
                                                            startActivity(intent);
                                                        } else {
                                                            ToastManager.showToast(this, "请输入货物体积");
                                                        }
                                                    } else {
                                                        ToastManager.showToast(this, "请输入货物重量");
                                                    }
                                                } else {
                                                    ToastManager.showToast(this, "请输入货物重量");
                                                }
                                            } else {
                                                ToastManager.showToast(this, "请输入货物个数");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the order from three sources: route parts parsed in onCreate or from the city picker,
     * text read again from the view, and the cargo fields that submitOrder has just reloaded. It
     * must therefore run after those reads.
     */
    private OrderVo transformToOrderVo() {
        OrderVo orderVo = new OrderVo();
        StringBuilder qiniuKeys = new StringBuilder();
        // Empty keys are skipped and each kept key gets a trailing comma, so keys a and b give
        // 'a,b,', and the last comma is then dropped to leave 'a,b'. With no keys the field is
        // left unset.
        for (String qiniuKey : mQiniuKeys) {
            if (!TextUtils.isEmpty(qiniuKey)) {
                qiniuKeys.append(qiniuKey + ",");
            }
        }
        if (!TextUtils.isEmpty(qiniuKeys) && qiniuKeys.length() > 1) {
            orderVo.setQiniuKeys(qiniuKeys.toString().substring(0, qiniuKeys.toString().length() - 1));
        }
        orderVo.setStartProvince(startProvince);
        orderVo.setStartCity(startCity);
        orderVo.setStartArea(startArea);
        orderVo.setStartDetailedAddr(viewDelegate.getSenderAddressDetail());
        orderVo.setReceiver(viewDelegate.getReveiverName());
        orderVo.setReceiverTel(viewDelegate.getReceiverPhone());
        orderVo.setConsignor(viewDelegate.getEt_senderName());
        orderVo.setConsignorTel(viewDelegate.getSenderPhone());
        orderVo.setFinishProvince(endProvince);
        orderVo.setFinishCity(endCity);
        orderVo.setFinishArea(endArea);
        orderVo.setFinishDetailedAddr(viewDelegate.getReceiverAddressDetail());
        orderVo.setCargoName(viewDelegate.getCargoName());
        // All three cargo figures were checked non-empty in submitOrder, and weight is already in
        // tons at this point.
        orderVo.setCargoWeight(Double.parseDouble(cargoWeight));
        orderVo.setCargoVolume(Double.parseDouble(cargoVolume));
        orderVo.setCargoAmount(Double.parseDouble(cargoAmount));
        // The string is long×wide×high, so index 0 is length, 1 is width and 2 is height.
        if (cargoLength != null) {
            String[] lengths = cargoLength.split("×");
            String cargoLong = lengths[0];
            String cargoWide = lengths[1];
            String cargoHigh = lengths[2];
            orderVo.setCargoWide(Double.parseDouble(cargoWide));
            orderVo.setCargoHigh(Double.parseDouble(cargoHigh));
            orderVo.setCargoLength(Double.parseDouble(cargoLong));
        }
        // The truck id is the route owner's user id; price and price type are copied from the
        // route unchanged.
        orderVo.setTruckId(mTrafficlineVo.getUserId());
        orderVo.setPerPriceTypeCode(mTrafficlineVo.getPerPriceTypeCode());
        orderVo.setSupplementaryDescription(viewDelegate.getRemark());
        orderVo.setPerPrice(mTrafficlineVo.getPerPrice());
        // Picking type is always 01. Distribution type follows the sender switch: 02 when
        // shouldSenderService is true, otherwise 01.
        orderVo.setPickingTypeCode("01");
        if (viewDelegate.shouldSenderService()) {
            orderVo.setDistributionTypeCode("02");
        } else {
            orderVo.setDistributionTypeCode("01");
        }
        // Insurance code 02 comes with the parsed amount when the switch is on; otherwise the code
        // is 01 and no amount is set.
        if (viewDelegate.haveAddInsurance()) {
            orderVo.setHasInsuCode("02");
            // 保值额度
            orderVo.setInsuMoney(Double.parseDouble(viewDelegate.getInsuranceFare()));
        } else {
            orderVo.setHasInsuCode("01");
        }
        // 专线ID
        orderVo.setTrafficLineId(mTrafficlineVo.id);
        return orderVo;
    }

    /**
     * 设置对应正确的体积值
     */
    private void setCorrectVolume(String cargoLong, String cargoWide, String cargoHigh) {
        // Dimensions are in centimetres. Each is divided by 100 and the three are multiplied, so
        // 50, 40 and 30 give 0.5×0.4×0.3 = 0.06.
        double longRatio = BigNumber.div(Double.parseDouble(cargoLong), 100d);
        double wideRatio = BigNumber.div(Double.parseDouble(cargoWide), 100d);
        double highRatio = BigNumber.div(Double.parseDouble(cargoHigh), 100d);
        String correctValue = BigNumber.parseNumber(BigNumber.mul(BigNumber.mul(longRatio, wideRatio), highRatio) + "");
        // Results below 0.1 are raised to 0.1, so the 0.06 example is stored as 0.1. The stored
        // and shown volume are overwritten, replacing whatever the user typed.
        if (Double.parseDouble(correctValue) < 0.1) {
            correctValue = "0.1";
        }
        AppContext.getInstance().setProperty("key_trafficline_total_volume", correctValue + "");
        viewDelegate.setCargoVolume(correctValue + "方");
    }

    /**
     * 自动设置体积值
     */
    private void autoSetVolume(EditText et1, EditText et2, EditText et3, EditText inputText) {
        // Same calculation as setCorrectVolume, but it writes only into the dialog's volume field.
        // It runs on every keystroke, so it does nothing until all three fields are filled and
        // none starts with a dot. The product does not depend on field order, so callers may pass
        // the dimension fields in any order.
        String t1 = et1.getText().toString();
        String t2 = et2.getText().toString();
        String t3 = et3.getText().toString();
        if (!t1.startsWith(".") && !t2.startsWith(".") && !t3.startsWith(".") && !TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2) && !TextUtils.isEmpty(t3)) {
            double longRatio = BigNumber.div(Double.parseDouble(t1), 100d);
            double wideRatio = BigNumber.div(Double.parseDouble(t2), 100d);
            double highRatio = BigNumber.div(Double.parseDouble(t3), 100d);
            String totalNumber = BigNumber.parseNumber(BigNumber.mul(BigNumber.mul(longRatio, wideRatio), highRatio) + "");
            if (Double.parseDouble(totalNumber) < 0.1) {
                totalNumber = "0.1";
            }
            inputText.setText(totalNumber + "");
        }
    }

    /**
     * Volume can be typed directly or derived from dimensions. The text watcher keeps the volume
     * field in step with the dimensions while typing, and confirm derives it again when all three
     * are filled.
     */
    private void alertVolumeLengthDialog() {
        final MMDialogBuild build = new MMDialogBuild(this);
        View view = getLayoutInflater().inflate(R.layout.layout_volume_length, null);
        final EditText et_volume = (EditText) view.findViewById(R.id.et_cargoVoulme);
        final EditText et_long = (EditText) view.findViewById(R.id.et_long);
        final EditText et_high = (EditText) view.findViewById(R.id.et_high);
        final EditText et_wide = (EditText) view.findViewById(R.id.et_wide);

        // 从属性值中获取到货物体积
        String sCargoVolume = AppContext.getInstance().getProperty("key_trafficline_total_volume");
        // Prefilled from the stored volume, which is either typed by the user or derived by
        // setCorrectVolume.
        if (!TextUtils.isEmpty(sCargoVolume)) {
            et_volume.setText(sCargoVolume);
        }

        // 货物的长宽高
        String sCargoLength = AppContext.getInstance().getProperty("key_trafficline_length");
        if (!TextUtils.isEmpty(sCargoLength)) {
            //cm
            String[] mStrLength = sCargoLength.split("×");
            // The stored string is long×wide×high as written by the confirm button below, so index
            // 1 fills width and index 2 fills height.
            et_long.setText(mStrLength[0]);
            et_wide.setText(mStrLength[1]);
            et_high.setText(mStrLength[2]);
        }

        // Tapping the volume field clears it, so a new value is typed from scratch.
        et_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_volume.setText("");
            }
        });
        // Focusing a filled dimension clears it. The resulting text change fires the watcher,
        // which then does nothing because one field is empty.
        et_long.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_long.getText().toString())) {
                    et_long.setText("");
                }
            }
        });
        // One watcher is shared by all three dimension fields. It reacts in onTextChanged and
        // leaves the other two callbacks empty.
        TextWatcher mTextWatch = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                autoSetVolume(et_high, et_long, et_wide, et_volume);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_long.addTextChangedListener(mTextWatch);
        et_high.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_high.getText().toString())) {
                    et_high.setText("");
                }
            }
        });
        et_high.addTextChangedListener(mTextWatch);
        et_wide.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_wide.getText().toString())) {
                    et_wide.setText("");
                }
            }
        });
        et_wide.addTextChangedListener(mTextWatch);
        build.setCustomView(view);
        // Confirm checks volume first: empty text is refused, and so is a value that parses to 0
        // or does not parse. Each dimension is optional, but a filled one must not parse to 0.
        build.setPositiveButton("确定", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                String cargoVolume = et_volume.getText().toString();
                if (TextUtils.isEmpty(cargoVolume)) {
                    ToastManager.showToast(AddOrderActivity.this, "请输入体积");
                } else {
                    if (parseInput(cargoVolume) == 0) {
                        ToastManager.showToast(AddOrderActivity.this, "请输入常规的体积数");
                    } else {
                        String cargoLong = et_long.getText().toString();
                        String cargoHigh = et_high.getText().toString();
                        String cargoWide = et_wide.getText().toString();
                        if ((!TextUtils.isEmpty(cargoLong) && parseInput(cargoLong) == 0) || (!TextUtils.isEmpty(cargoHigh) && parseInput(cargoHigh) == 0) || (!TextUtils.isEmpty(cargoWide) && parseInput(cargoWide) == 0)) {
                            ToastManager.showToast(AddOrderActivity.this, "请输入合法的数字");
                        } else {
                            dialog.dismiss();
                            CommonUtils.hideSoftKey(AddOrderActivity.this, et_volume);
                            // Volume is stored as typed. If all three dimensions are also filled,
                            // setCorrectVolume below replaces it with the derived value, so
                            // dimensions win over a typed volume.
                            if (!TextUtils.isEmpty(cargoVolume)) {
                                AppContext.getInstance().setProperty("key_trafficline_total_volume", cargoVolume);
                                viewDelegate.setCargoVolume(cargoVolume + "方");
                            }
                            // Partial dimensions are dropped without a message; only a full set is
                            // stored, joined with ×.
                            if (!TextUtils.isEmpty(cargoLong) && !TextUtils.isEmpty(cargoHigh) && !TextUtils.isEmpty(cargoWide)) {
                                // cm
                                AppContext.getInstance().setProperty("key_trafficline_length", (cargoLong + "×" + cargoWide + "×" + cargoHigh));
                                viewDelegate.setCargoLength(cargoLong + "×" + cargoWide + "×" + cargoHigh);
                                setCorrectVolume(cargoLong, cargoWide, cargoHigh);
                            }
                        }
                    }
                }
            }
        });
        // Cancel closes the dialog and the keyboard without storing anything; values typed so far
        // are discarded.
        build.setNegativeButton("取消", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                CommonUtils.hideSoftKey(AddOrderActivity.this, et_volume);
            }
        });
        build.show();
        // The keyboard opens on the volume field once the dialog is showing.
        CommonUtils.showSoftKey(this, et_volume);
    }

    /**
     * Kilograms is the default unit; ton is preselected only when the stored unit is 1. Confirm
     * stores weight, count and unit 1 or 2, which are the values onCreate and submitOrder read
     * back.
     */
    private void alertWeightAmountDialog() {
        final MMDialogBuild build = new MMDialogBuild(this);
        View view = getLayoutInflater().inflate(R.layout.layout_weight_amount, null);
        final TextView tv_unit_ton = (TextView) view.findViewById(R.id.tv_unit_ton);
        final TextView tv_unit_kg = (TextView) view.findViewById(R.id.tv_unit_kg);
        final EditText et_cargoWeight = (EditText) view.findViewById(R.id.et_cargoWeight);
        final EditText et_cargoAmount = (EditText) view.findViewById(R.id.et_cargoAmount);
        tv_unit_ton.setSelected(false);
        tv_unit_kg.setSelected(true);
        String sWeightUnit = AppContext.getInstance().getProperty("key_trafficline_weight_unit");
        if (!TextUtils.isEmpty(sWeightUnit) && sWeightUnit.equals(String.valueOf(1))) {
            tv_unit_ton.setSelected(true);
            tv_unit_kg.setSelected(false);
        }
        String sCargoWeight = AppContext.getInstance().getProperty("key_trafficline_total_weight");
        if (sCargoWeight != null && !TextUtils.isEmpty(sCargoWeight)) {
            et_cargoWeight.setText(sCargoWeight);
        }
        String sCargoAmount = AppContext.getInstance().getProperty("key_trafficline_total_amount");
        if (sCargoAmount != null && !TextUtils.isEmpty(sCargoAmount)) {
            et_cargoAmount.setText(sCargoAmount);
        }

        // Tapping the weight clears it; the count is cleared whenever it gains focus, even when
        // already empty.
        et_cargoWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_cargoWeight.setText("");
            }
        });
        et_cargoAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_cargoAmount.setText("");
                }
            }
        });
        // The two unit labels work as a pair: selecting one deselects the other, so exactly one is
        // selected at any time.
        tv_unit_ton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_unit_ton.setSelected(true);
                tv_unit_kg.setSelected(false);
            }
        });
        tv_unit_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_unit_ton.setSelected(false);
                tv_unit_kg.setSelected(true);
            }
        });
        build.setCustomView(view);
        build.setPositiveButton("确定", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                String cargoWeight = et_cargoWeight.getText().toString();
                String cargoAmount = et_cargoAmount.getText().toString();
                // Weight and count must both be non-empty; their numeric values are not checked in
                // this dialog.
                if (TextUtils.isEmpty(cargoWeight)) {
                    ToastManager.showToast(AddOrderActivity.this, "请输入货物重量");
                } else if (TextUtils.isEmpty(cargoAmount)) {
                    ToastManager.showToast(AddOrderActivity.this, "请输入货物件数");
                } else {
                    dialog.dismiss();
                    CommonUtils.hideSoftKey(AddOrderActivity.this, et_cargoAmount);
                    AppContext.getInstance().setProperty("key_trafficline_total_weight", cargoWeight);
                    AppContext.getInstance().setProperty("key_trafficline_total_amount", cargoAmount);
                    // The unit written is taken from whichever label is selected at the moment of
                    // confirming.
                    if (tv_unit_ton.isSelected()) {
                        AppContext.getInstance().setProperty("key_trafficline_weight_unit", String.valueOf(1));
                        viewDelegate.setCargoWeight(cargoWeight + "吨");
                    } else {
                        AppContext.getInstance().setProperty("key_trafficline_weight_unit", String.valueOf(2));
                        viewDelegate.setCargoWeight(cargoWeight + "公斤");
                    }
                    viewDelegate.setCargoAmount(cargoAmount + "件");
                }
            }
        });
        build.setNegativeButton("取消", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                CommonUtils.hideSoftKey(AddOrderActivity.this, et_cargoAmount);
            }
        });
        build.show();
        // The keyboard opens on the weight field once the dialog is showing.
        CommonUtils.showSoftKey(this, et_cargoWeight);
    }


}
