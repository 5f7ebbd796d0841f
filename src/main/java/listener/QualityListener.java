package listener;

/** A quality (lp_ld, lp_sd, lp_hd, lp_ud) or target bitrate picked for the live push. */
public interface QualityListener {
    void onBitrateChanged(int bitrate);

    void onQualityChanged(String quality);
}
