package easy.online.money.making.handlers;

/**
 * Each reward ad request ends in one of these; the screen that passed itself decides what each
 * outcome grants.
 */
public interface RewardCallbackListener {

    /**
     * Reward video ads is skipped
     * */
    void rewardSkipped();

    /**
     * Reward video watched completely
     * */
    void rewardCompleted();

    /**
     * Reward video ads not able to load
     * */
    void notFound();
}
