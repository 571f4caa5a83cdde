package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Each row records one read game id, the game-side twin of AppReadBean.
 */
@Table(name = "read_game_table")
public class GameReadBean {

	// id 为数据库索引值
	@Id(column = "_id")
	int id;
	// 游戏id
	@Property(column = "game_id")
	int gameId;

}
