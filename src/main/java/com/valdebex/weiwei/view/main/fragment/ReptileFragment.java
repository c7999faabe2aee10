/*
 * Builds the home tab: a grid of feature tiles, an auto-scrolling banner loaded from the server,
 * and a membership status card. Most tiles open their activity at once when no "userID" is stored;
 * otherwise they go through addAPPBehavior, which reports the click to the server and then picks a
 * screen or dialog from the returned code and an integer type. setmembervip rewrites the card from
 * the stored membership due time and "memberstate", and runs on every resume and on a matching
 * FirstEvent. All tiles share the requesting flag and the subscriptions container, so only one
 * report request runs at a time.
 */
package com.valdebex.weiwei.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weixin.tool.util.Constant;
import com.weixin.tool.util.SharedUtil;
import com.valdebex.weiwei.AppContext;
import com.valdebex.weiwei.R;
import com.valdebex.weiwei.api.ApiRetrofit;
import com.valdebex.weiwei.entity.Bannerentity;
import com.valdebex.weiwei.entity.Codeentity;
import com.valdebex.weiwei.entity.FirstEvent;
import com.valdebex.weiwei.utils.NetWorkUtils;
import com.valdebex.weiwei.utils.OnMultiClickListener;
import com.valdebex.weiwei.utils.Showdiogfree;
import com.valdebex.weiwei.view.accessibility.addfriend.WechatAddGroupChatFriendsActivity;
import com.valdebex.weiwei.view.accessibility.addfriend.WechatAddGroupFriendsActivity;
import com.valdebex.weiwei.view.accessibility.addfriend.WechatAddNearbyActivity;
import com.valdebex.weiwei.view.accessibility.groupsend.GroupassistantActivity;
import com.valdebex.weiwei.view.accessibility.groupsend.WechatGroupSendFriendsActivity;
import com.valdebex.weiwei.view.accessibility.groupsend.WechatGroupSendGroupActivity;
import com.valdebex.weiwei.view.accessibility.senior.GroupexchangeActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatForwardActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatFriendsActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatNoFriendActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatNoFriendsActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatNoFriendssActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatSportsActivity;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.FloatingButtonService;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.Permissionutil;
import com.valdebex.weiwei.view.sonview.my.login.LoginActivity;
import com.valdebex.weiwei.view.sonview.my.member.MemberActivity;
import com.valdebex.weiwei.weight.GlideRoundTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lifecycle split: onCreateView sets up the views and starts the banner request, onResume and
 * onPause refresh the card and hold the event subscription, and onDestroy drops any pending report
 * requests.
 */
public class ReptileFragment extends Fragment {
    private ConvenientBanner convenientBanner;
    /**
     * Banner items. The list is recreated empty in each onCreateView and filled only when the
     * banner response has code 1, so an error or any other code leaves the banner without pages.
     */
    private List<Bannerentity.DataBean> localImages;

    /**
     * The three card views below are written only by setmembervip, which needs them bound first,
     * so onCreateView must run before onResume calls it.
     */
    private TextView memberdatenumber;//会员剩余时长
    private TextView membertext;
    private Button oppenmember;
    /**
     * Set just before a report request starts and cleared in its onCompleted or onError. While it
     * is true, addAPPBehavior returns at once, so a second tap during a pending request is dropped
     * instead of opening a second screen.
     */
    boolean requesting = false;
    // 页面销毁时取消仍在进行的请求
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container,
                false);
        // Each tile with a userID branch follows the same pattern. With no stored userID the
        // activity opens directly. With a userID the click goes to addAPPBehavior with a type
        // code, and the switch cases for that code open the same activity; here the code is 1.
        view.findViewById(R.id.wechatmomentsfabulous).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatFriendsActivity.class));
                } else {
                    addAPPBehavior("云助手", "朋友圈点赞", 1);
                }
            }
        });
        view.findViewById(R.id.wechatsportfabulous).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatSportsActivity.class));
                } else {
                    addAPPBehavior("云助手", "运动排行榜点赞", 2);

                }
            }
        });
        // This tile has no userID branch and always calls addAPPBehavior. A user without a stored
        // userID is therefore sent to LoginActivity, and type 15 gets its own handling instead of
        // a plain activity launch.
        view.findViewById(R.id.unreadmessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAPPBehavior("云助手", "清除未读消息", 15);

            }
        });
        view.findViewById(R.id.nearby).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatAddNearbyActivity.class));
                } else {
                    addAPPBehavior("云助手", "添加附近的人", 3);

                }
            }
        });
        view.findViewById(R.id.addfriends).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatAddGroupFriendsActivity.class));
                } else {
                    addAPPBehavior("云助手", "添加群内加好友", 4);

                }
            }
        });
        view.findViewById(R.id.addgroupchatfriends).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatAddGroupChatFriendsActivity.class));
                } else {
                    addAPPBehavior("云助手", "添加群内活跃好友", 5);

                }
            }
        });
        view.findViewById(R.id.sendgroupid).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatGroupSendGroupActivity.class));
                } else {
                    addAPPBehavior("云助手", "群发微信群", 9);

                }
            }
        });
        view.findViewById(R.id.sendlabelid).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatGroupSendFriendsActivity.class));
                } else {
                    addAPPBehavior("云助手", "群发好友", 8);

                }
            }
        });
        // Uses a plain View.OnClickListener like the unread-message tile; with a userID it reports
        // as type 7.
        view.findViewById(R.id.masshairnumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), GroupassistantActivity.class));
                } else {
                    addAPPBehavior("云助手", "群发助手自动勾选", 7);

                }
            }
        });
        view.findViewById(R.id.forwardwachatid).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatForwardActivity.class));
                } else {
                    addAPPBehavior("云助手", "转发朋友圈", 10);

                }
            }
        });
        view.findViewById(R.id.groupexchange).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), GroupexchangeActivity.class));
                } else {
                    addAPPBehavior("云助手", "群互换", 13);

                }
            }
        });
        // The three tiles from here report as types 11, 20 and 21, each matched by a case of the
        // same number in both switches of addAPPBehavior.
        view.findViewById(R.id.nofriends).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatNoFriendsActivity.class));
                } else {
                    addAPPBehavior("云助手", "转账清理僵尸粉", 11);

                }
            }
        });
        view.findViewById(R.id.nofriend).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatNoFriendActivity.class));
                } else {
                    addAPPBehavior("云助手", "拉群清理僵尸粉", 20);
                }
            }
        });
        view.findViewById(R.id.nofriendss).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), WechatNoFriendssActivity.class));
                } else {
                    addAPPBehavior("云助手", "群发检测僵尸粉", 21);
                }
            }
        });
        // Opens MemberActivity with no network check and no report, unlike the oppenmember button
        // below.
        view.findViewById(R.id.memberid).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), MemberActivity.class));
            }
        });
        memberdatenumber = view.findViewById(R.id.memberdatenumber);
        membertext = view.findViewById(R.id.membertext);
        oppenmember = view.findViewById(R.id.oppenmember);
        oppenmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the network check, so it is logged even when the
                // member page does not open.
                LoginActivity.bannerClickLog("7");
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    startActivity(new Intent(getContext(), MemberActivity.class));
                } else {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // localImages must exist before getbannerlist runs, because its onNext appends to this
        // list.
        convenientBanner = view.findViewById(R.id.convenientBanner);
        localImages = new ArrayList<>();
        getbannerlist();
        return view;
    }

    private void getbannerlist() {
        // The request runs on an io thread and its callbacks run on the main thread, since onNext
        // sets banner pages and starts activities.
        ApiRetrofit.getInstance().getApiService().getBanner().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bannerentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the banner keeps no pages; nothing retries the request.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(final Bannerentity bannerentity) {
                        System.out.println(bannerentity);
                        // Only code 1 fills the banner; items are appended in server order, and
                        // that order is the page order.
                        if (bannerentity.getCode() == 1) {
                            for (Bannerentity.DataBean t : bannerentity.getData()) {
                                localImages.add(t);
                            }
                            // Pages come from localImages through one NetworkImageHolderView per
                            // page. The banner turns every 3000 ms, and the indicator array holds
                            // the normal and the selected dot drawables in that order.
                            convenientBanner.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, localImages)
                                    .startTurning(3000).setPageIndicator(new int[]{ //设置指示器样式
                                    R.drawable.page, R.drawable.page_now
                            }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//设置点位置
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // position is not used, so every banner page opens
                                            // MemberActivity when a network is available and shows
                                            // a toast otherwise.
                                            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                                                startActivity(new Intent(getContext(), MemberActivity.class));
                                            } else {
                                                Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });

                        }
                    }
                });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call the composite unsubscribes anything added to it later at once, so a
        // report started after onDestroy would never deliver its result.
        subscriptions.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is rebuilt on every resume, so changes made to the stored membership values
        // while another screen was in front show up on return.
        setmembervip();
        // Registering here and unregistering in onPause keeps the two calls paired; EventBus
        // throws when an object is registered twice, and events posted while the fragment is
        // paused are not delivered to it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }


    /**
     * MAIN thread mode makes the view writes in setmembervip run on the UI thread. Only events
     * whose message equals "ReptileFragment" trigger a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("ReptileFragment")) {
            setmembervip();
        }
    }

    public void setmembervip() {
        // Four outcomes: no stored due time, a future due time, a past due time, or a past due
        // time with memberstate 0; the first and last show the same purchase text.
        if (SharedUtil.getString("membershipduetime") != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parse = null;
            try {
                // The string must match "yyyy-MM-dd HH:mm:ss". A mismatch throws ParseException,
                // and the card keeps whatever it showed before.
                parse = simpleDateFormat.parse(SharedUtil.getString("membershipduetime"));
                // Milliseconds left until the due time. A due time 36 hours ahead gives
                // 129,600,000.
                long time = parse.getTime() - new Date().getTime();
                if (time > 0) {
                    // Whole days, rounded down: 129,600,000 / 86,400,000 = 1, shown as 2 days
                    // after the +1. Any positive remainder below one day shows as 1 day, and a due
                    // time exactly now counts as expired because time is not above 0.
                    int l = (int) (time / 1000 / 60 / 60 / 24);
                    memberdatenumber.setText("会员时长：" + (l + 1) + "天");
                    memberdatenumber.setTextColor(Color.parseColor("#FFFFFF"));
                    // memberstate above 2 shows the invite text; every other value, including 0,
                    // shows the upgrade text while time remains.
                    if (SharedUtil.getInt("memberstate") > 2) {
                        membertext.setText("邀请好友，得现金奖励");
                        oppenmember.setText("立即开通");

                    } else {
                        membertext.setText("开通高级会员，享受更多权益");
                        oppenmember.setText("充值会员");

                    }
                } else {
                    memberdatenumber.setText("会员已到期");
                    memberdatenumber.setTextColor(Color.parseColor("#EE4C14"));
                    membertext.setText("充值会员，继续享受权益");
                    oppenmember.setText("充值会员");
                    // memberstate 0 overrides the expired texts just set with the purchase prompt
                    // used when no due time is stored.
                    if (SharedUtil.getInt("memberstate") == 0) {
                        memberdatenumber.setText("仅需21.99元");
                        memberdatenumber.setTextColor(Color.parseColor("#FFFFFF"));
                        oppenmember.setText("立即开通");
                        membertext.setText("Vip所有功能使用");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            memberdatenumber.setText("仅需21.99元");
            memberdatenumber.setTextColor(Color.parseColor("#FFFFFF"));
            membertext.setText("Vip所有功能使用");
            oppenmember.setText("立即开通");
        }

    }

    /**
     * Reports a tile click and routes on the reply. type picks the screen: 1 to 5 and 7 to 11, 13,
     * 20 and 21 open feature activities, and 15 runs the unread-message flow. Codes 6, 12, 14 and
     * 16 to 19 have no case and do nothing after the reply.
     */
    public void addAPPBehavior(final String activitystr, final String buttonstr, final int type) {
        // A missing userID sends the user to login without a request; only the unread-message tile
        // can reach this, because the other tiles check the userID before calling.
        if (SharedUtil.getString("userID") == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (requesting) {
            return;
        }
        // Set before subscribing so that a tap landing before the first callback is already
        // blocked.
        requesting = true;
        // The last argument joins Build.BRAND, Build.MODEL and the pseudo ID with no separator.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .addAPPBehavior(SharedUtil.getString("userID"),
                        activitystr,
                        buttonstr,
                        Build.BRAND + Build.MODEL + getPesudoUniqueID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                        requesting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        requesting = false;
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        Log.d("printaddAPPBehavior", getClass().getSimpleName() + ">>>>------统计------->" + activitystr + buttonstr + Build.BRAND + Build.MODEL + Build.SERIAL);


                        // Code 1 opens the screen for type; codes other than 1, -2 and -3 do
                        // nothing apart from clearing requesting.
                        if (codeentity.getCode() == 1) {
                            switch (type) {
                                case 1:
                                    startActivity(new Intent(getContext(), WechatFriendsActivity.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(getContext(), WechatSportsActivity.class));
                                    break;
                                case 3:
                                    startActivity(new Intent(getContext(), WechatAddNearbyActivity.class));

                                    break;
                                case 4:
                                    startActivity(new Intent(getContext(), WechatAddGroupFriendsActivity.class));

                                    break;
                                case 5:
                                    startActivity(new Intent(getContext(), WechatAddGroupChatFriendsActivity.class));

                                    break;
                                case 7:
                                    startActivity(new Intent(getContext(), GroupassistantActivity.class));

                                    break;
                                case 8:
                                    startActivity(new Intent(getContext(), WechatGroupSendFriendsActivity.class));

                                    break;
                                case 9:
                                    startActivity(new Intent(getContext(), WechatGroupSendGroupActivity.class));

                                    break;
                                case 10:
                                    startActivity(new Intent(getContext(), WechatForwardActivity.class));

                                    break;
                                case 11:
                                    startActivity(new Intent(getActivity(), WechatNoFriendsActivity.class));
                                    break;
                                case 13:
                                    startActivity(new Intent(getContext(), GroupexchangeActivity.class));
                                    break;
                                case 20:
                                    startActivity(new Intent(getContext(), WechatNoFriendActivity.class));
                                    break;
                                case 21:
                                    startActivity(new Intent(getContext(), WechatNoFriendssActivity.class));
                                    break;

                                case 15:
                                    // The flow continues only when Permissionutil.ispremission
                                    // returns true; otherwise the tap has no visible effect.
                                    // Constant.flagstart is set to 23 before both the launch and
                                    // the FloatingButtonService start.
                                    if (Permissionutil.ispremission(getContext())) {
                                        Intent launchIntentForPackage = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                        Constant.flagstart = 23;
                                        startActivity(launchIntentForPackage);
                                        getContext().startService(new Intent(getContext(), FloatingButtonService.class));
                                    }
                                    break;
                            }
                        } else if (codeentity.getCode() == -2) {
                            // Clears the four stored profile keys and opens login. With userID now
                            // null, later taps on most tiles open their activity directly without
                            // a report.
                            SharedUtil.putString("userID", null);
                            SharedUtil.putString("headimgurl", null);
                            SharedUtil.putString("username", null);
                            SharedUtil.putString("phonenumber", null);
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else if (codeentity.getCode() == -3) {
                            // Code -3 opens the same screens as code 1 for every type except 15,
                            // which shows a dialog instead of launching anything.
                            switch (type) {
                                case 1:
                                    startActivity(new Intent(getContext(), WechatFriendsActivity.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(getContext(), WechatSportsActivity.class));
                                    break;
                                case 3:
                                    startActivity(new Intent(getContext(), WechatAddNearbyActivity.class));

                                    break;
                                case 4:
                                    startActivity(new Intent(getContext(), WechatAddGroupFriendsActivity.class));

                                    break;
                                case 5:
                                    startActivity(new Intent(getContext(), WechatAddGroupChatFriendsActivity.class));

                                    break;
                                case 7:
                                    startActivity(new Intent(getContext(), GroupassistantActivity.class));

                                    break;
                                case 8:
                                    startActivity(new Intent(getContext(), WechatGroupSendFriendsActivity.class));

                                    break;
                                case 9:
                                    startActivity(new Intent(getContext(), WechatGroupSendGroupActivity.class));

                                    break;
                                case 10:
                                    startActivity(new Intent(getContext(), WechatForwardActivity.class));

                                    break;
                                case 11:
                                    startActivity(new Intent(getActivity(), WechatNoFriendsActivity.class));
                                    break;
                                case 13:
                                    startActivity(new Intent(getContext(), GroupexchangeActivity.class));
                                    break;
                                case 20:
                                    startActivity(new Intent(getContext(), WechatNoFriendActivity.class));
                                    break;
                                case 21:
                                    startActivity(new Intent(getContext(), WechatNoFriendssActivity.class));
                                    break;
                                case 15:
                                    // A nonzero "clearmesss" count shows the free-use dialog with
                                    // the count as "n/1", for example "1/1"; a zero count shows
                                    // the closing dialog from Showdiogfree.end.
                                    if (SharedUtil.getInt("clearmesss") != 0) {
                                        new Showdiogfree().showdiogfreefrequencys(getActivity(), "非会员每天可免费使用一次，开通会员即可无限制使用哦~", SharedUtil.getInt("clearmesss") + "/1");

                                    } else {
                                        new Showdiogfree().end(getActivity());
                                    }
                                    break;
                            }
                        }
                    }
                }));
    }

    /**
     * 返回次日零点的时间戳
     */

    public static long gettimelong() {
        // Calendar is lenient by default, so setting HOUR_OF_DAY to 24 rolls over to hour 0 of the
        // next day. Called at 15:30 on some day, it returns 00:00:00.000 of the following day in
        // the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * One instance per banner page. createView builds the ImageView and keeps it in the field, and
     * UpdateUI later loads into that same view, so createView must run first.
     */
    public static class NetworkImageHolderView implements Holder<Bannerentity.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY has no visible effect on shape, because the loaded bitmap is already cropped
            // by the transforms in UpdateUI.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Bannerentity.DataBean data) {
            // Transforms run in order: CenterCrop fills the view's size first, then
            // GlideRoundTransform rounds the corners with the value 5.
            Glide.with(context).load(data.getLink()).transform(
                    new CenterCrop(context), new GlideRoundTransform(context, 5)).into(imageView);


        }
    }

    // 由设备信息拼出的伪唯一标识
    public static String getPesudoUniqueID() {
        // ANDROID_ID is read from the system settings at each call; nothing here caches it.
        String m_szAndroidID = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The result is the stored "android_id" value, then 13 digits, each the length of one
        // Build field mod 10, then ANDROID_ID. A BOARD of 12 characters adds "2" and a BRAND of 7
        // adds "7". If no "android_id" is stored, Java string joining writes "null" as the prefix.
        return SharedUtil.getString("android_id") + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10 + m_szAndroidID;
    }

}
