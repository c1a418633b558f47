/*
 * Settles a finished round and shows the result panel: it slides the panel in, sets a won or lost
 * title, moves the team scores, updates skill points, XP, level and coins, then clamps both team
 * scores to -6..6 and refreshes their display. The constructor picks the path: built from a
 * RoundResultCallback, run() scores directly and records RoundStats tallies; built from a
 * RoundEndCallback, run() hands off to settleRoundEnd, which also honours noScoring and the
 * difficulty setting. Both paths load the stored GameRound first, so the progress bar and
 * animateRoundResult start from pre-round values.
 */
package com.albevia.twentynine;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.game.GameRound;
import app.card.game.RoundStats;

public class RoundResultRunnable implements Runnable{
    /**
     * Exactly one of callback and roundEnd is non-null, set by the constructor used; run() tests
     * roundEnd to choose its path.
     */
    final RoundResultCallback callback;
    private final RoundEndCallback roundEnd;
    public RoundResultRunnable(RoundResultCallback callback) {
        this.callback = callback;
        this.roundEnd = null;
    }

    public RoundResultRunnable(RoundEndCallback roundEnd) {
        this.callback = null;
        this.roundEnd = roundEnd;
    }

    @Override
    public void run() {
        if (roundEnd != null) {
            settleRoundEnd();
            return;
        }
        // Only this path increments roundsPlayed; settleRoundEnd leaves it alone.
        callback.board.roundsPlayed++;

        // Hide the skip and your-turn views before the result panel appears.
        callback.board.findViewById(R.id.skip).setVisibility(View.GONE);
        callback.board.findViewById(R.id.yourturn).setVisibility(View.GONE);
        // Slides the panel from 1000 px below its place up to it in 500 ms, overshooting slightly
        // before settling.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 1000, 0);
        animate.setInterpolator(new OvershootInterpolator());
        animate.setDuration(500);
        ConstraintLayout roundNotes = (ConstraintLayout) callback.board.findViewById(R.id.roundresult);
        roundNotes.setVisibility(View.VISIBLE);

        roundNotes.startAnimation(animate);

        // contractDouble is 0 without a double, 1 when doubled and 3 when also redoubled, so
        // currentPoints is 1, 2 or 4; a redouble counts only when a double is also set.
        int contractDouble = (callback.board.roundConfig.getSetDouble()==0)?0:1;
        if(contractDouble==1) {
            if(callback.board.roundConfig.getSetReDouble()!=0)
                contractDouble = 3;
        }
        int currentPoints = contractDouble+1;

        TextView roundResultTitle = callback.board.findViewById(R.id.roundresulttitle);

        int totalSkillPoints, totalLevel, totalXP, totalCoins;

        // The wallet fields keep the values from before this round until they are overwritten
        // below. The progress bar and animateRoundResult rely on those old values.
        GameRound wallet = new GameRound(callback.board);
        wallet.load();

        totalSkillPoints = wallet.skillPoints;
        totalLevel = wallet.level;
        totalXP = wallet.xp;
        totalCoins = wallet.coins;

        // A getSingleHand of 0 is a normal bid round; any other value takes the single-hand branch
        // below.
        if(callback.board.roundConfig.getSingleHand()==0) {
            boolean contractSuccess;

            // Teams 1 and 3 are the player's side and score on teamOneScore. Otherwise teamTwoScore
            // moves, and the player wins when the opponents fall short.
            if(callback.board.roundState.bidder == 1 || callback.board.roundState.bidder == 3) {
                // Meeting the bid exactly counts as making it; e.g. bid 17, 17 points, doubled
                // once, winBonus 0 and no pointsFixed raises teamOneScore by 2.
                if(callback.board.roundScore.teamOnePoints>=callback.board.roundState.bidValue) {
                    roundResultTitle.setText("YOU WON THIS ROUND");
                    contractSuccess=true;
                    // With pointsFixed the multiplier and bonuses are ignored: a win moves the
                    // score by 3, a loss by 6.
                    if(!callback.board.pointsFixed)
                        callback.board.teamOneScore += currentPoints + callback.board.roundScore.winBonus;
                    else
                        callback.board.teamOneScore += 3;
                }
                else {
                    roundResultTitle.setText("YOU LOST THIS ROUND");
                    contractSuccess = false;
                    if(!callback.board.pointsFixed)
                        callback.board.teamOneScore -= currentPoints + callback.board.roundScore.lossBonus;
                    else
                        callback.board.teamOneScore -= 6;
                }
            }
            else {
                // The signs mirror the branch above: a made opposing bid raises teamTwoScore and a
                // failed one lowers it.
                if(callback.board.roundScore.teamTwoPoints>=callback.board.roundState.bidValue) {
                    roundResultTitle.setText("YOU LOST THIS ROUND");
                    contractSuccess=false;
                    if(!callback.board.pointsFixed)
                        callback.board.teamTwoScore += currentPoints + callback.board.roundScore.lossBonus;
                    else
                        callback.board.teamTwoScore += 3;
                }
                else {
                    roundResultTitle.setText("YOU WON THIS ROUND");
                    contractSuccess=true;
                    if(!callback.board.pointsFixed)
                        callback.board.teamTwoScore -= currentPoints + callback.board.roundScore.winBonus;
                    else
                        callback.board.teamTwoScore -= 6;
                }
            }

            // Each outcome opens its own RoundStats, bumps the counters between begin and commit,
            // and counts doubledWins only when pointsFixed is set.
            if(contractSuccess) {
                callback.board.onRoundWon();
                callback.board.celebrate();
                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.wins += 1;
                if(callback.board.pointsFixed)
                    tally.doubledWins += 1;
                tally.commit();

                // Rewards scale with the multiplier and the bid. For example, 2 and 16 give +160
                // skill points, +320 XP and +96 coins.
                totalSkillPoints += currentPoints*5*callback.board.roundState.bidValue;
                totalXP += currentPoints*10*callback.board.roundState.bidValue;
                totalCoins += currentPoints*3*callback.board.roundState.bidValue;
            }
            else {
                callback.board.onRoundLost();

                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.losses += 1;
                tally.commit();

                // Skill points and coins never drop below 0. A loss still grants 30 XP.
                totalSkillPoints = Math.max(totalSkillPoints - currentPoints*3*callback.board.roundState.bidValue, 0);
                totalXP += 30;
                totalCoins = Math.max(totalCoins - currentPoints*5*callback.board.roundState.bidValue, 0);
            }
        }
        else {
            // The title reads WON exactly when isDeclarer matches whether getSingleHand is 1 or 3;
            // team scores move by 3 regardless of pointsFixed, on the side picked by bidder.
            boolean singleHander;
            if(callback.isDeclarer) {
                if( callback.board.roundConfig.getSingleHand()==1 || callback.board.roundConfig.getSingleHand()==3) {
                    roundResultTitle.setText("  SINGLE HAND WON  ");
                    singleHander = true;
                    if(callback.board.roundState.bidder == 1 || callback.board.roundState.bidder == 3)
                        callback.board.teamOneScore+=3;
                    else
                        callback.board.teamTwoScore-=3;
                }
                else {
                    roundResultTitle.setText("  SINGLE HAND LOST  ");
                    singleHander = false;
                    if(callback.board.roundState.bidder == 2 || callback.board.roundState.bidder == 4)
                        callback.board.teamTwoScore+=3;
                    else
                        callback.board.teamOneScore-=3;
                }
            }
            else {
                if( callback.board.roundConfig.getSingleHand()==1 || callback.board.roundConfig.getSingleHand()==3) {
                    roundResultTitle.setText("  SINGLE HAND LOST  ");
                    singleHander = false;
                    if(callback.board.roundState.bidder == 1 || callback.board.roundState.bidder == 3)
                        callback.board.teamOneScore-=3;
                    else
                        callback.board.teamTwoScore+=3;
                }
                else {
                    roundResultTitle.setText("  SINGLE HAND WON  ");
                    singleHander = true;
                    if(callback.board.roundState.bidder == 1 || callback.board.roundState.bidder == 3)
                        callback.board.teamOneScore+=3;
                    else
                        callback.board.teamTwoScore-=3;
                }
            }

            // Single-hand rewards are fixed amounts, not scaled by bid or multiplier; losses floor
            // skill points and coins at 0.
            if(singleHander) {
                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.wins += 1;
                tally.commit();

                totalSkillPoints+=200;
                totalXP += 200;
                totalCoins+=150;
            }
            else {
                RoundStats tally = new RoundStats(callback.board);
                tally.begin();
                tally.roundsPlayed += 1;
                tally.losses += 1;
                tally.commit();

                totalSkillPoints = Math.max(totalSkillPoints - 80, 0);
                totalCoins = Math.max(totalCoins - 150, 0);
                totalXP += 30;
            }
        }
        TextView levelText = callback.board.findViewById(R.id.roundresultlevel);
        levelText.setText("XP:" + totalLevel);

        TextView levelProgressBar = callback.board.findViewById(R.id.levelProgress);
        // The pivot at 0 makes the bar grow from its left edge; its width is xp over the level's
        // threshold, e.g. 150 XP at level 3 gives 0.5.
        levelProgressBar.setPivotX(0);
        levelProgressBar.setScaleX((float) wallet.xp/(float)(wallet.level*100));

        // Old and new skill points, XP and coins go in pairs; level goes in only as its old value
        // because level-ups are worked out after this call.
        callback.board.animateRoundResult(wallet.skillPoints, totalSkillPoints, wallet.level, wallet.xp, totalXP, wallet.coins, totalCoins);

        // Carry surplus XP over into level-ups; each level needs level*100 XP
        int finalLevel=totalLevel, updatedXP=0;
        // Example: level 2 with 550 XP passes 200, giving level 3 and 350 left; 350 passes 300,
        // giving level 4 and 50 left. XP exactly equal to a threshold does not level up.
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
        wallet.skillPoints = totalSkillPoints;
        wallet.coins = totalCoins;
        wallet.save();

        // The headline shows the coin total that was just saved.
        TextView tokenHeadline = callback.board.findViewById(R.id.textView90);
        tokenHeadline.setText(Integer.toString(wallet.coins));

        // Clamp both team scores to the range -6..6
        callback.board.teamOneScore= (Math.abs(callback.board.teamOneScore)>6)?6*callback.board.teamOneScore/Math.abs(callback.board.teamOneScore):callback.board.teamOneScore;
        callback.board.teamTwoScore= (Math.abs(callback.board.teamTwoScore)>6)?6*callback.board.teamTwoScore/Math.abs(callback.board.teamTwoScore):callback.board.teamTwoScore;

        // The displays are refreshed only after clamping, so they show the final scores.
        callback.board.updateScoreDisplay(1);
        callback.board.updateScoreDisplay(2);
        // refreshBoard runs last, after scores, wallet and labels are final.
        callback.board.refreshBoard();

    }

    /**
     * Settles a round for a RoundEndCallback, mirroring run() with these differences:
     * roundEnd.singleHand replaces isDeclarer, pointsFixed and RoundStats are not used, skill
     * points grow by 6 rather than 5 per unit, noScoring leaves team scores and rewards untouched,
     * and results reach saveStats only when difficulty is nonzero. The title and the onRoundWon or
     * onRoundLost calls happen whether or not noScoring is set.
     */
    private void settleRoundEnd() {

        GameActivity gameActivity = roundEnd.gameActivity;
        boolean noScoring = roundEnd.noScoring;
        boolean singleHand = roundEnd.singleHand;


        gameActivity.findViewById(R.id.skip).setVisibility(View.GONE);
        gameActivity.findViewById(R.id.yourturn).setVisibility(View.GONE);


        TranslateAnimation animation1 =
                new TranslateAnimation(0, 0, 1000, 0);

        // animate from 1000px to 0px on y-axis
        animation1.setInterpolator(new OvershootInterpolator());
        animation1.setDuration(500);


        ConstraintLayout rrLayout=gameActivity.findViewById(R.id.roundresult);
        rrLayout.setVisibility(View.VISIBLE);
        rrLayout.startAnimation(animation1);


        // Same rule as run(): multiplier is 0, 1 or 3, and scores move by multiplier + 1, so by 1,
        // 2 or 4 plus any bonus.
        int multiplier = gameActivity.roundConfig.getSetDouble() == 0 ? 0 : 1;
        if (multiplier == 1 && gameActivity.roundConfig.getSetReDouble() != 0) {
            multiplier = 3;
        }

        TextView roundresulttitle=gameActivity.findViewById(R.id.roundresulttitle);
        // Loaded before any change so the old values can be shown; gr is changed below only by
        // singleHandWins and the level loop.
        GameRound gr=new GameRound(gameActivity);
        gr.load();
        // sp, level, xp and coins stay at the pre-round values for the panel and animation; newSp,
        // newXp and newCoins receive the results.
        int sp= gr.skillPoints,level=gr.level, xp=gr.xp,coins=gr.coins;
        int newSp, newXp, newCoins;

        boolean won;

        if (gameActivity.roundConfig.getSingleHand() == 0) {
            if (gameActivity.roundState.bidder == 1 || gameActivity.roundState.bidder == 3) {
                if (gameActivity.roundScore.teamOnePoints >= gameActivity.roundState.bidValue) {
                    roundresulttitle.setText("YOU WON THIS ROUND");
                    // noScoring only skips the score change; the title and win callbacks still
                    // run.
                    if (!noScoring) {
                        gameActivity.teamOneScore += multiplier + 1 + gameActivity.roundScore.winBonus;
                    }
                    gameActivity.onRoundWon();
                    gameActivity.celebrate();
                    won=true;

                } else {
                    roundresulttitle.setText("YOU LOST THIS ROUND");
                    if (!noScoring) {
                        gameActivity.teamOneScore -= multiplier + 1 + gameActivity.roundScore.lossBonus;
                    }
                    gameActivity.onRoundLost();
                    won=false;


                }

            } else {
                // As in run(), the opposing side's score rises when it makes the bid and falls
                // when the player's side defeats it.
                if (gameActivity.roundScore.teamTwoPoints >= gameActivity.roundState.bidValue) {
                    roundresulttitle.setText("YOU LOST THIS ROUND");
                    if (!noScoring) {
                        gameActivity.teamTwoScore += multiplier + 1 + gameActivity.roundScore.lossBonus;
                    }
                    gameActivity.onRoundLost();
                    won=false;

                } else {
                    roundresulttitle.setText("YOU WON THIS ROUND");
                    if (!noScoring) {
                        gameActivity.teamTwoScore -= multiplier + 1 + gameActivity.roundScore.winBonus;
                    }
                    gameActivity.onRoundWon();
                    gameActivity.celebrate();
                    won=true;
                }
            }

            // Example with multiplier 1 and bid 16: a win gives +192 skill points, +320 XP and +96
            // coins; a loss takes 96 skill points and 160 coins, each floored at 0, and adds 30
            // XP.
            if (!noScoring) {
                int bid = gameActivity.roundState.bidValue;
                if(won){
                    newSp = (multiplier + 1) * 6 * bid + sp;
                    newXp = (multiplier + 1) * 10 * bid + xp;
                    newCoins = (multiplier + 1) * 3 * bid + coins;
                }
                else{
                    newSp = Math.max(sp - (multiplier + 1) * 3 * bid, 0);
                    newXp = xp + 30;
                    newCoins = Math.max(coins - (multiplier + 1) * 5 * gameActivity.roundState.bidValue, 0);
                }
            } else {
                // Every path must assign these for Java's definite-assignment rule, although they
                // are read only when noScoring is false.
                newSp = 0;
                newXp = 0;
                newCoins = 0;
            }
        }
        else {
            // roundEnd.singleHand plays isDeclarer's part: the title reads WON exactly when it
            // matches whether getSingleHand is 1 or 3.
            if(singleHand) {
                if (gameActivity.roundConfig.getSingleHand() == 1 || gameActivity.roundConfig.getSingleHand() == 3) {
                    roundresulttitle.setText("  SINGLE HAND WON  ");
                    gameActivity.onRoundWon();
                    gameActivity.celebrate();

                    if (!noScoring) {
                        if (gameActivity.roundState.bidder == 1 || gameActivity.roundState.bidder == 3) {
                            // Scores move by a fixed 3, on the side picked by bidder, as in run().
                            gameActivity.teamOneScore += 3;
                        } else {
                            gameActivity.teamTwoScore -= 3;
                        }
                        // Only value 1 counts toward singleHandWins, and only on this branch with
                        // scoring on.
                        if(gameActivity.roundConfig.getSingleHand() == 1) {
                            gr.singleHandWins++;
                        }
                    }
                    won=true;

                } else {
                    roundresulttitle.setText("  SINGLE HAND LOST  ");
                    gameActivity.onRoundLost();

                    if (!noScoring) {
                        if (gameActivity.roundState.bidder == 2 || gameActivity.roundState.bidder == 4) {
                            gameActivity.teamTwoScore += 3;
                        } else {
                            gameActivity.teamOneScore -= 3;
                        }
                    }
                    won=false;
                }
            }
            else {
                if (gameActivity.roundConfig.getSingleHand() == 1 || gameActivity.roundConfig.getSingleHand() == 3) {
                    roundresulttitle.setText("  SINGLE HAND LOST  ");
                    gameActivity.onRoundLost();

                    if (!noScoring) {
                        if (gameActivity.roundState.bidder == 1 || gameActivity.roundState.bidder == 3) {
                            gameActivity.teamOneScore -= 3;
                        } else {
                            gameActivity.teamTwoScore += 3;
                        }
                    }
                    won=false;
                } else {
                    roundresulttitle.setText("  SINGLE HAND WON  ");
                    gameActivity.onRoundWon();
                    gameActivity.celebrate();

                    if (!noScoring) {
                        if (gameActivity.roundState.bidder == 1 || gameActivity.roundState.bidder == 3) {
                            gameActivity.teamOneScore += 3;
                        } else {
                            gameActivity.teamTwoScore -= 3;
                        }
                    }
                    won=true;
                }
            }

            if (!noScoring) {
                if(won){
                    // When the win leaves teamOneScore at 6 or more or teamTwoScore at -6 or less,
                    // celebrate and onRoundWon are called again, on top of the calls above.
                    if(gameActivity.teamOneScore>=6 || gameActivity.teamTwoScore<=-6){
                        gameActivity.celebrate();
                        gameActivity.onRoundWon();
                    }
                    // Single-hand rewards are fixed, e.g. 500 skill points become 700 on a win and
                    // 420 on a loss.
                    newSp = sp + 200;
                    newXp = xp + 200;
                    newCoins = coins + 150;
                }
                else{
                    newSp = Math.max(sp - 80, 0);
                    newXp = xp + 30;
                    newCoins = Math.max(coins - 150, 0);
                }
            } else {
                newSp = 0;
                newXp = 0;
                newCoins = 0;
            }
        }

        if (!noScoring) {
            // Difficulty 0 only shows the pre-round values; any other difficulty also animates,
            // levels up and hands the result to saveStats.
            if(gameActivity.settings.difficulty!=0) {
                TextView roundresultlevel = gameActivity.findViewById(R.id.roundresultlevel);
                roundresultlevel.setText("XP: " + level);
                TextView levelProgress = gameActivity.findViewById(R.id.levelProgress);
                levelProgress.setPivotX(0);
                // E.g. 40 XP at level 2 scales the bar to 0.2.
                levelProgress.setScaleX((float) xp / (level * 100));

                gameActivity.animateRoundResult(sp, newSp, level, xp, newXp, coins, newCoins);
                // each level needs 100 * level xp; carry over levels until the remainder fits
                int xpTotal = 0, xpLevelProgress = 0;
                // Example: level 2 and newXp 550: 550 > 200 gives level 3 at xpTotal 200, 350 >
                // 300 gives level 4 at 500, then 50 fits and becomes the level progress. If newXp
                // is 0 the body never runs and gr keeps its loaded values.
                while (xpTotal < newXp) {
                    int remaining = newXp - xpTotal;
                    if (remaining > 100 * level) {
                        xpTotal += 100 * level;
                        level++;
                    } else {
                        xpTotal = newXp;
                        xpLevelProgress = remaining;
                    }
                    // gr and the coin headline are rewritten on every pass, so the last pass
                    // leaves the final level, progress, skill points and coins.
                    gr.level = level;
                    gr.xp = xpLevelProgress;
                    gr.skillPoints = newSp;
                    gr.coins=newCoins;
                    TextView coinInfo = gameActivity.findViewById(R.id.textView90);
                    coinInfo.setText(Integer.toString(gr.coins));


                }
                // gr is not saved directly here; it goes to saveStats together with the outcome.
                gameActivity.saveStats(gr, won);
            }
            else{
                // Difficulty 0 writes the pre-round level, skill points and coins straight to the
                // panel, with nothing handed to saveStats.
                TextView levelProgress = gameActivity.findViewById(R.id.levelProgress);
                levelProgress.setPivotX(0);
                levelProgress.setScaleX((float) xp / (level * 100));
                TextView roundresultlevel = gameActivity.findViewById(R.id.roundresultlevel);
                roundresultlevel.setText("XP: " + level);
                TextView roundresultsp = gameActivity.findViewById(R.id.roundresultsp);
                roundresultsp.setText(Integer.toString(sp));
                TextView roundresultcoin = gameActivity.findViewById(R.id.roundresultcoininfo);
                roundresultcoin.setText(Integer.toString(coins));
            }
        }
        else {
            // With noScoring the panel shows the same pre-round values as difficulty 0.
            TextView levelProgress = gameActivity.findViewById(R.id.levelProgress);
            levelProgress.setPivotX(0);
            levelProgress.setScaleX((float) xp / (level * 100));
            TextView roundresultlevel = gameActivity.findViewById(R.id.roundresultlevel);
            roundresultlevel.setText("XP: " + level);
            TextView roundresultsp = gameActivity.findViewById(R.id.roundresultsp);
            roundresultsp.setText(Integer.toString(sp));
            TextView roundresultcoin = gameActivity.findViewById(R.id.roundresultcoininfo);
            roundresultcoin.setText(Integer.toString(coins));
        }
        // Same -6..6 clamp as run(), written as sign times 6; e.g. -7 / 7 = -1 gives -6.
        gameActivity.teamOneScore = Math.abs(gameActivity.teamOneScore) > 6 ? gameActivity.teamOneScore / Math.abs(gameActivity.teamOneScore) * 6 : gameActivity.teamOneScore;
        gameActivity.teamTwoScore = Math.abs(gameActivity.teamTwoScore) > 6 ? gameActivity.teamTwoScore / Math.abs(gameActivity.teamTwoScore) * 6 : gameActivity.teamTwoScore;
        // Displays refresh only after the clamp; unlike run(), refreshBoard is not called here.
        gameActivity.updateScoreDisplay(1);
        gameActivity.updateScoreDisplay(2);

        // Any difficulty other than 1 shows the beginner notice and hides the level, skill-point,
        // progress and coin views, so difficulty 0 and values above 1 both take this branch.
        if(gameActivity.settings.difficulty!=1){
            TextView warning=gameActivity.findViewById(R.id.textView35);
            warning.setVisibility(View.VISIBLE);
            warning.setText("You are playing in beginner mode.\nStatistics won't be updated.");
            gameActivity.findViewById(R.id.roundresultlevel).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.roundresultsp).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.levelProgress).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.levelProgressBack).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.roundresultcoininfo).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.roundresultcoin1).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.roundresultcoin2).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.roundresultcoin3).setVisibility(View.INVISIBLE);
            gameActivity.findViewById(R.id.imageView18).setVisibility(View.INVISIBLE);
        }
    }
}
