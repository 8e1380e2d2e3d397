/*
 * Plain holder for one score row, filled by ScoreDao.fromCursor.
 */
package com.game.scores.board;

public class ScoreRecord{
        public int id;
        public int lastShoot;
        public int bestShoot;
        public int scoreValue;
    
	public ScoreRecord(){
		
	}

}
