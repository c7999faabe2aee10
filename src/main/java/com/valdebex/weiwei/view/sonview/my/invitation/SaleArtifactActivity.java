/*
 * Shows an invitation poster screen. On creation it renders a QR code of the stored invitation URL
 * on a background thread and puts it into the card's image view. Three buttons capture the card
 * view as a bitmap: two hand it to ShareArticle for sharing to friends or to moments, and one
 * saves it to storage and asks the media scanner to index the file. The sharing flag is shared by
 * both share buttons and ShareInvitationPoster, so one share runs at a time until the helper
 * reports cancel or the capture fails. The generating flag stops a second QR render from starting
 * while one is running.
 */
package com.valdebex.weiwei.view.sonview.my.invitation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.sumimakito.awesomeqr.AwesomeQRCode;
import com.weixin.tool.util.SharedUtil;
import com.valdebex.weiwei.R;
import com.valdebex.weiwei.utils.SDCardUtil;
import com.valdebex.weiwei.utils.ShareArticle;

public class SaleArtifactActivity extends AppCompatActivity {
    private ImageView invitationqrimage;
    private FrameLayout materialcard;
    /**
     * Set on the UI thread before the worker starts and cleared on the UI thread once the QR image
     * is shown; while it is true, generate returns at once.
     */
    private boolean generating = false;
    private Bitmap backgroundImage = null;
    /**
     * Written by the worker thread and then read inside the runnable it posts to the UI thread, so
     * the view gets the bitmap that was just created.
     */
    private Bitmap qrBitmap;

    /**
     * Set before each capture and cleared in ShareArticle's onCancel callback or when the capture
     * yields null; while it is true, further share requests are ignored.
     */
    boolean sharing=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_artifact);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        invitationqrimage = findViewById(R.id.invitationqrimage);
        materialcard = findViewById(R.id.materialcard);
       try {
            // The QR code is 800 px with a 20 px margin, black dots on white and no logo. It
            // renders on a worker thread, so errors from AwesomeQRCode.create are caught there
            // and shown with the same toast as this catch.
            generate(SharedUtil.getString("InvitationUrl"), 800, 20, 1.0f, Color.BLACK, Color.WHITE, backgroundImage, false, false, false, 128, false, null, 10, 8, 10.0f);
       } catch (Exception e) {
           Toast.makeText(this, "发生错误，请检查配置。", Toast.LENGTH_LONG).show();
       }
        findViewById(R.id.wechathaoyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharing){
                    return;
                }
                sharing=true;
                // The capture covers the whole material card as it is drawn now, so pressing
                // before the worker finishes captures the card without the generated QR bitmap.
                Bitmap bitmap= captureBitmap(materialcard);
                if(bitmap!=null){
                   // sharing stays true until the helper calls onCancel, so taps made in the
                   // meantime return early.
                   new ShareArticle().sharePosterToFriends(SaleArtifactActivity.this, bitmap, new ShareArticle.Isshowlistener() {
                        @Override
                        public void onCancel() {
                          sharing=false;
                        }
                    });
                }else {
                    sharing=false;
                    Toast.makeText(SaleArtifactActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.shardwechatmoments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharing){
                    return;
                }
                sharing=true;
                Bitmap bitmap=   captureBitmap(materialcard);
                if(bitmap!=null){
                    // Same flow as the friends button, but the poster goes to moments.
                    new ShareArticle().sharePosterToMoments(SaleArtifactActivity.this, bitmap, new ShareArticle.Isshowlistener() {
                        @Override
                        public void onCancel() {
                            sharing=false;
                        }
                    });
                }else {
                    sharing=false;
                    Toast.makeText(SaleArtifactActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.savepost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Bitmap bitmap= captureBitmap(materialcard);
                if(bitmap!=null){
                    // The returned path is used both for the media scan and for the toast text.
                    String str_filePath = SDCardUtil.savePhotoToSD(bitmap, SaleArtifactActivity.this);
                    // Scanning the saved file lets gallery apps list it; passing null MIME types
                    // leaves the type to be inferred from the file name, and null means no
                    // completion callback.
                    MediaScannerConnection.scanFile(SaleArtifactActivity.this,
                            new String[]{ str_filePath }, null, null);
                    Toast.makeText(SaleArtifactActivity.this, "海报保存至"+str_filePath, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(SaleArtifactActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Uses the same guard and capture as the share buttons, but opens ShareArticle's poster dialog
     * instead of a fixed target.
     */
    public void ShareInvitationPoster() {
        if(sharing){
            return;
        }
        sharing=true;
        Bitmap bitmap=   captureBitmap(materialcard);
        if(bitmap!=null){
            new ShareArticle().showDialogSharePoster(this, bitmap, new ShareArticle.Isshowlistener() {
                @Override
                public void onCancel() {
                    sharing=false;
                }
            });
        }else {
            sharing=false;
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies the drawing cache before turning the cache off, because turning it off releases the
     * cached bitmap.
     */
    public Bitmap captureBitmap(View view) {
        // Enabling the cache lets getDrawingCache build a bitmap of the view as it is currently
        // laid out.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
    private void generate(
            final String contents,
            final int size,
            final int margin,
            final float dotScale,
            final int colorDark,
            final int colorLight,
            final Bitmap background,
            final boolean whiteMargin,
            final boolean autoColor,
            final boolean binarize,
            final int binarizeThreshold,
            final boolean roundedDotDrawing,
            final Bitmap logoImage,
            final int logoMargin,
            final int logoCornerRadius,
            final float logoScale
    ) {
        // A call made while a render is running is dropped, not queued.
        if (generating) {
            return;
        }
        generating = true;
        final Runnable worker = new Runnable() {
            @Override
            public void run() {
                try {
                    // The QR bitmap is rendered here on the worker thread, so the main thread
                    // stays responsive while it is drawn.
                    qrBitmap = AwesomeQRCode.create(contents, size, margin, dotScale, colorDark, colorLight, background, whiteMargin, autoColor, binarize, binarizeThreshold, roundedDotDrawing, logoImage, logoMargin, logoCornerRadius, logoScale);
                    // Views may only be touched on the UI thread, so the image is set and the flag
                    // cleared through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            invitationqrimage.setImageBitmap(qrBitmap);
                            generating = false;
                        }
                    });
                } catch (Exception e) {
                    // The error is logged, and the toast is posted to the UI thread because Toast
                    // needs a thread with a Looper.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SaleArtifactActivity.this, "发生错误，请检查配置。", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        // Each accepted call starts a new plain thread, and the activity keeps no reference to it.
        new Thread(worker).start();
    }
}
