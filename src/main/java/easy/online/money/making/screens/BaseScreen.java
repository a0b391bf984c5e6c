package easy.online.money.making.screens;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import easy.online.money.making.handlers.RewardCallbackListener;

/**
 * Base of the app's screens: each passes itself to AdsManager.showRewardAds and sets the fields
 * below to its own views.
 */
public abstract class BaseScreen extends AppCompatActivity implements RewardCallbackListener {
    protected Toolbar toolbar;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
}
