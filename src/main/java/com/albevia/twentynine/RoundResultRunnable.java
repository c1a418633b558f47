package com.albevia.twentynine;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevia.twentynine.CoinWallet;
import app.card.game.RoundStats;

/**
 * Settles a finished round: updates team scores, records the round in RoundStats, pays or deducts
 * wallet rewards, and shows the result panel.
 */
public class RoundResultRunnable implements Runnable{
    final RoundResultCallback callback;
    public RoundResultRunnable(RoundResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // This count goes up before the outcome is known, so it rises for every round, won or
        // lost.
        callback.board.roundsPlayed++;

        callback.board.findViewById(R.id.skip).setVisibility(View.GONE);
        callback.board.findViewById(R.id.yourturn).setVisibility(View.GONE);
        // Slides the result panel up from 1000 px below into place, with a small overshoot.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 1000, 0);
        animate.setInterpolator(new OvershootInterpolator());
        animate.setDuration(500);
        ConstraintLayout roundNotes = (ConstraintLayout) callback.board.findViewById(R.id.roundresult);
        roundNotes.setVisibility(View.VISIBLE);

        roundNotes.startAnimation(animate);

        // The multiplier becomes 1, 2 or 4 (none, double, redouble). A redouble only counts when a
        // double is also set.
        int contractDouble = (callback.board.contract.getSetDouble()==0)?0:1;
        if(contractDouble==1) {
            if(callback.board.contract.getSetReDouble()!=0)
                contractDouble = 3;
        }
        int currentPoints = contractDouble+1;

        TextView roundResultTitle = callback.board.findViewById(R.id.roundresulttitle);

        int totalCoins, totalLevel, totalXP, totalTokens;

        // The wallet fields keep the values from before this round until they are overwritten
        // below. The progress bar and animateRewards rely on those old values.
        CoinWallet wallet = new CoinWallet(callback.board);
        wallet.load();

        totalCoins = wallet.coins;
        totalLevel = wallet.level;
        totalXP = wallet.xp;
        totalTokens = wallet.tokens;

        if(callback.board.contract.getSingleHand()==0) {
            boolean contractSuccess;

            // Teams 1 and 3 are the player's side and score on scoreEW. Otherwise scoreNS moves,
            // and the player wins when the opponents fall short.
            if(callback.board.deal.declarerTeam == 1 || callback.board.deal.declarerTeam == 3) {
                if(callback.board.scoring.tricksTeam1>=callback.board.deal.contractTricks) {
                    roundResultTitle.setText("YOU WON THIS ROUND");
                    contractSuccess=true;
                    if(!callback.board.pointsFixed)
                        callback.board.scoreEW += currentPoints + callback.board.scoring.wonPoints;
                    else
                        callback.board.scoreEW += 3;
                }
                else {
                    roundResultTitle.setText("YOU LOST THIS ROUND");
                    contractSuccess = false;
                    if(!callback.board.pointsFixed)
                        callback.board.scoreEW -= currentPoints + callback.board.scoring.lostPoints;
                    else
                        callback.board.scoreEW -= 6;
                }
            }
            else {
                if(callback.board.scoring.tricksTeam2>=callback.board.deal.contractTricks) {
                    roundResultTitle.setText("YOU LOST THIS ROUND");
                    contractSuccess=false;
                    if(!callback.board.pointsFixed)
                        callback.board.scoreNS += currentPoints + callback.board.scoring.lostPoints;
                    else
                        callback.board.scoreNS += 3;
                }
                else {
                    roundResultTitle.setText("YOU WON THIS ROUND");
                    contractSuccess=true;
                    if(!callback.board.pointsFixed)
                        callback.board.scoreNS -= currentPoints + callback.board.scoring.wonPoints;
                    else
                        callback.board.scoreNS -= 6;
                }
            }

            // Success here means the player's side won. It does not mean the declarer made the
            // contract.
            if(contractSuccess) {
                callback.board.saveRound();
                callback.board.updateStats();
                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.wins += 1;
                // When points are fixed, the win also counts as a doubled win.
                if(callback.board.pointsFixed)
                    tally.doubledWins += 1;
                tally.commit();

                // Rewards scale with the multiplier and contractTricks. For example, 2 and 16 give
                // +160 coins, +320 XP and +96 tokens.
                totalCoins += currentPoints*5*callback.board.deal.contractTricks;
                totalXP += currentPoints*10*callback.board.deal.contractTricks;
                totalTokens += currentPoints*3*callback.board.deal.contractTricks;
            }
            else {
                callback.board.resetRound();

                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.losses += 1;
                tally.commit();

                // Coins and tokens never drop below 0. A loss still grants 30 XP.
                totalCoins = Math.max(totalCoins - currentPoints*3*callback.board.deal.contractTricks, 0);
                totalXP += 30;
                totalTokens = Math.max(totalTokens - currentPoints*5*callback.board.deal.contractTricks, 0);
            }
        }
        else {
            boolean singleHander;
            // Whether the single hand is won depends on the getSingleHand value (1 or 3) and on
            // whether this side declared. A non-declarer gets the opposite outcome.
            if(callback.isDeclarer) {
                if( callback.board.contract.getSingleHand()==1 || callback.board.contract.getSingleHand()==3) {
                    roundResultTitle.setText("  SINGLE HAND WON  ");
                    singleHander = true;
                    if(callback.board.deal.declarerTeam == 1 || callback.board.deal.declarerTeam == 3)
                        callback.board.scoreEW+=3;
                    else
                        callback.board.scoreNS-=3;
                }
                else {
                    roundResultTitle.setText("  SINGLE HAND LOST  ");
                    singleHander = false;
                    if(callback.board.deal.declarerTeam == 2 || callback.board.deal.declarerTeam == 4)
                        callback.board.scoreNS+=3;
                    else
                        callback.board.scoreEW-=3;
                }
            }
            else {
                if( callback.board.contract.getSingleHand()==1 || callback.board.contract.getSingleHand()==3) {
                    roundResultTitle.setText("  SINGLE HAND LOST  ");
                    singleHander = false;
                    if(callback.board.deal.declarerTeam == 1 || callback.board.deal.declarerTeam == 3)
                        callback.board.scoreEW-=3;
                    else
                        callback.board.scoreNS+=3;
                }
                else {
                    roundResultTitle.setText("  SINGLE HAND WON  ");
                    singleHander = true;
                    if(callback.board.deal.declarerTeam == 1 || callback.board.deal.declarerTeam == 3)
                        callback.board.scoreEW+=3;
                    else
                        callback.board.scoreNS-=3;
                }
            }

            if(singleHander) {
                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.wins += 1;
                tally.commit();

                totalCoins+=200;
                totalXP += 200;
                totalTokens+=150;
            }
            else {
                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.losses += 1;
                tally.commit();

                totalCoins = Math.max(totalCoins - 80, 0);
                totalTokens = Math.max(totalTokens - 150, 0);
                totalXP += 30;
            }
        }
        // This shows the level from before this round's level-ups.
        TextView levelText = callback.board.findViewById(R.id.roundresultlevel);
        levelText.setText(new StringBuilder().append("XP:").append(Integer.toString(totalLevel)).toString());

        TextView levelProgressBar = callback.board.findViewById(R.id.levelProgress);
        levelProgressBar.setPivotX(0);
        // The bar's fill is the pre-round XP over that level's threshold. Pivot 0 makes it grow
        // from the left edge.
        levelProgressBar.setScaleX((float) wallet.xp/(float)(wallet.level*100));

        // This must run before the wallet is overwritten, because it animates from the old values
        // to the new totals.
        callback.board.animateRewards(wallet.coins, totalCoins, wallet.level, wallet.xp, totalXP, wallet.tokens, totalTokens);

        // Carry surplus XP over into level-ups; each level needs level*100 XP
        int finalLevel=totalLevel, updatedXP=0;
        // The comparison is strict, so XP exactly at the threshold stays on the current level. For
        // example, level 3 with 750 XP goes 750 to 450 (level 4), then 450 to 50 (level 5).
        if(totalXP>totalLevel*100) {
            finalLevel++;

            updatedXP = totalXP - totalLevel*100;
            if(updatedXP > finalLevel*100) {
                while(updatedXP > finalLevel*100) {
                    updatedXP -= finalLevel*100;
                    finalLevel+=1;
                }
            }
        }
        else {
            updatedXP = totalXP;
        }

        wallet.level = finalLevel;
        wallet.xp = updatedXP;
        wallet.coins = totalCoins;
        wallet.tokens = totalTokens;
        wallet.save();

        // The headline shows the token total that was just saved.
        TextView tokenHeadline = callback.board.findViewById(R.id.textView90);
        tokenHeadline.setText(Integer.toString(wallet.tokens));

        // Clamp both team scores to the range -6..6
        callback.board.scoreEW= (Math.abs(callback.board.scoreEW)>6)?6*callback.board.scoreEW/Math.abs(callback.board.scoreEW):callback.board.scoreEW;
        // Integer division keeps the sign. For example, -9 becomes 6*-9/9 = -6.
        callback.board.scoreNS= (Math.abs(callback.board.scoreNS)>6)?6*callback.board.scoreNS/Math.abs(callback.board.scoreNS):callback.board.scoreNS;

        // The scores are clamped first, so the refreshed board shows the clamped values.
        callback.board.animateHand(1);
        callback.board.animateHand(2);
        callback.board.refreshBoard();

    }
}
