package livepush;

import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

/** Everything a live pusher reports: its state, its connection and its errors. */
public interface LivePushListener extends AlivcLivePushInfoListener, AlivcLivePushNetworkListener, AlivcLivePushErrorListener {
}
