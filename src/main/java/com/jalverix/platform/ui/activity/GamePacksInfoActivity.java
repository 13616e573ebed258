/*
 * Displays one gift pack, passed in the intent as a Serializable under "packs", and lets a
 * logged-in user claim or reserve it through GamePacksInfoPresenter after a confirmation dialog.
 * The pack's faState decides both the action button's label and the presenter call made on
 * confirm. A logged-out user is sent to the login screen instead. copyToClipboard is a public
 * entry that shows a dialog and copies the given text when the user confirms.
 */
package com.jalverix.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.GamePacksInfo;
import com.jalverix.platform.presenter.GamePacksInfoPresenter;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ToastUtils;

public class GamePacksInfoActivity extends BasePActivity {

  @BindView(R.id.btn_next)
  TextView mShowNext;

  @BindView(R.id.use_method)
  TextView mUseInfo;

  @BindView(R.id.yuNumber)
  TextView yuNumber;

  @BindView(R.id.endTime)
  TextView endTime;

  @BindView(R.id.packs_info)
  TextView packsInfo;

  @BindView(R.id.title_name)
  TextView tvTitle;

  @BindView(R.id.imageView2)
  ImageView ivIcon;

  @BindView(R.id.textView6)
  TextView channelInfo;

  private GamePacksInfo gamePack;

  @Override
  protected BasePresenter createPresenter() {
    return createGamePacksPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_packs_info);
    init();
  }

  private void init(){
    ButterKnife.bind(this);
    channelInfo.setText("独家礼包，仅限" + getString(R.string.app_name) + "平台下载游戏使用");
    // gamePack stays null when the extra is missing; only the generic title is then set, and the
    // other views keep their layout defaults.
    gamePack = (GamePacksInfo) getIntent().getSerializableExtra("packs");
    if (gamePack != null) {
      yuNumber.setText(String.valueOf(gamePack.getYuNumber()));
      // The end date is written only when present, so a null end time leaves the layout's own text
      // in place.
      if (gamePack.getEndTime() != null) {
        endTime.setText(DateUtils.toDateString(gamePack.getEndTime()));
      }
      packsInfo.setText(gamePack.getPackContent());

      ImageLoader.loadImage(this, gamePack.getIcon(), ivIcon);
      int faState = gamePack.getFaState();
      // States 1, 2 and 3 each get their own label; any other value keeps the button's layout
      // text.
      if (faState == 1) {
        mShowNext.setText("领取");
      } else if (faState == 2) {
        mShowNext.setText("预定");
      } else if (faState == 3) {
        mShowNext.setText("淘号");
      }
      tvTitle.setText(gamePack.getName());
      // An empty or null explanation falls back to a fixed usage hint.
      if (!TextUtils.isEmpty(gamePack.getPackExplain())) {
        mUseInfo.setText(gamePack.getPackExplain());
      } else {
        mUseInfo.setText("进入游戏-礼包使用-输入礼包");
      }
    } else {
      tvTitle.setText("游戏礼包");
    }
  }

  @OnClick({R.id.btn_next, R.id.icon_back})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_next:
        if (getApp().isLoggedIn()) {
          confirmPurchase();
        } else {
          startActivity(new Intent(this, LoginActivity.class));
        }
        break;
      case R.id.icon_back:
        finish();
        break;
      default:
        break;
    }
  }

  public void confirmPurchase() {
    DialogUtils.showOkCancelDialog(this, "确认购买", "您将使用" + gamePack.getPrice() + "积分购买" + gamePack.getName()
        + ",剩余0积分", "确定", new DialogUtils.ConfirmCallback() {
      @Override
      public void onConfirm() {
        // States 1 and 3 convert the pack and every other state reserves it; for example, faState
        // 2 calls reservePack with the pack's id.
        if (gamePack.getFaState() == 1 || gamePack.getFaState() == 3) {
          ((GamePacksInfoPresenter)presenter).convertPack(GamePacksInfoActivity.this, gamePack.getId());
        } else {
         ((GamePacksInfoPresenter)presenter).reservePack(GamePacksInfoActivity.this, gamePack.getId());
        }
      }
    });
  }

  protected GamePacksInfoPresenter createGamePacksPresenter() {
    return new GamePacksInfoPresenter();
  }

  public void copyToClipboard(final String text) {
    DialogUtils.showGamePacksDialog(this, text, new DialogUtils.ConfirmCallback() {
      @Override
      public void onConfirm() {
        // Uses the android.text ClipboardManager, whose setText stores plain text.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ToastUtils.show(GamePacksInfoActivity.this, "成功复制到剪贴板");
      }
    });
  }

}
