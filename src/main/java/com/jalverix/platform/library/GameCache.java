/*
 * Keeps one process-wide in-memory cache of games and categories, wrapping each server Game in a
 * UserGame held by a UserGameRegistry and each CategoryInfo in a UserCategory held by a
 * UserCategoryRegistry. updateGame inserts or refreshes a game by id and then upserts each
 * category it lists through updateCategory. saveGame runs that path for games with a non-zero id
 * and may also record the wrapper through addExtraGame, the collection that getGameSnapshot and
 * getGameList return. Lookups by id or package name, and getDownloadingCount, read the main game
 * collection.
 */
package com.jalverix.platform.library;

import android.util.SparseArray;

import com.jalverix.platform.entry.CategoryInfo;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.UserCategory;
import com.jalverix.platform.entry.UserGame;

public class GameCache {
	private UserGameRegistry gameStore;
	private UserCategoryRegistry categoryStore;
	private static GameCache instance = null;

	private GameCache() {
		gameStore = new UserGameRegistry();
		categoryStore = new UserCategoryRegistry();
	}

	/**
	 * Created lazily on first call; synchronized so two threads arriving together share one
	 * instance.
	 */
	public static synchronized GameCache getInstance() {
		if (instance == null) {
			instance = new GameCache();
		}
		return instance;
	}

	/**
	 * 添加游戏到本地
	 */
	public UserGame updateGame(Game game) {
		// A null game returns null without touching either store.
		if (game == null) {
			return null;
		}
		// 添加本地的游戏
		UserGame ug = gameStore.getGameById(game.getId());
		// An existing wrapper stays the same object, so anyone holding it sees a replaced Game; a
		// stored Game whose type is already set is never overwritten here.
		if (ug != null) {
			// 本地游戏的类型为空时，用新数据替换
			if (ug.getGame().getType() == null) {
				ug.setGame(game);
			}
		} else {
			ug = new UserGame();
			ug.setGame(game);
			gameStore.addGame(ug);
		}
		// Each listed category is upserted by its id.
		if (game != null && game.getCategory() != null) {
			for (CategoryInfo category : game.getCategory()) {
				updateCategory(category, null);
			}
		}
		return ug;
	}

	public UserGame getGameById(int id) {
		return gameStore.getGameById(id);
	}

	public UserGame getGameByPackageName(String packageName) {
		return gameStore.getGameByPackage(packageName);
	}

	public SparseArray<UserGame> getAllGames() {
		return gameStore.getGamesById();
	}

	/**
	 * 保存游戏
	 */
	public UserGame saveGame(Game game) {
		if ("我欲封天".equals(game.getName())) {
			System.out.println("");
		}
		// Games with id 0 get a fresh wrapper outside the main store; others go through
		// updateGame, so the lookup below then finds that same wrapper.
		UserGame ug = null;
		if (game.getId() == 0) {
			// 该游戏没有ID值,没有缓存在内存中
			ug = new UserGame();
			ug.setGame(game);
		} else {
			ug = updateGame(game); // 此时的ug,包含本地的ID
		}

		UserGame game2 = getGameById(game.getId());

		// Trace: a new id 5 with a type is stored by updateGame, found here, and added to the
		// extra collection. If the stored type is set but the new one is null, updateGame kept the
		// old Game and the method returns before addExtraGame. Both remaining branches add it.
		if (game2 == null) {
			gameStore.addExtraGame(ug);
		} else {
			// 这个游戏在内存中有对应的游戏个体
			if (game2.getGame().getType() != null && game.getType() == null) {
				// 本地类型不为空而新数据类型为空，则不能拿来替换本地的值。
				return ug;
			} else {
				if (game2.getGame().getType() == null && game.getType() != null) {
					// 本地类型为空而新数据类型不为空，则替换本地的值。
					gameStore.addExtraGame(ug);
				} else {
					// 其余情况也替换
					gameStore.addExtraGame(ug);
				}
			}
		}
		return ug;
	}

	public UserGame refreshGame(Game game) {
		return updateGame(game);
	}

	/**
	 * This and getGameList return the same extra collection from the store.
	 */
	public SparseArray<UserGame> getGameSnapshot() {
		return gameStore.getExtraGamesById();
	}

	public SparseArray<UserGame> getGameList() {
		return gameStore.getExtraGamesById();
	}

	public UserCategory getCategoryByName(String name) {
		return categoryStore.getCategoryByName(name);
	}

	public UserCategory getCategoryById(int id) {
		return categoryStore.getCategoryById(id);
	}

	/**
	 * 更新分类，分类不存在时添加
	 */
	public UserCategory updateCategory(CategoryInfo categoryData,
			Boolean cateFancy) {
		// An existing category is updated in place on the same object; a new one is wrapped and
		// stored under its id.
		UserCategory uc = categoryStore.getCategoryById(categoryData.getId());
		if (uc != null) {
			if (cateFancy != null) {
				cateFancy = Boolean.valueOf(true);
			}
			uc.setCategoryData(categoryData);
		} else {
			if (cateFancy != null) {
				cateFancy = Boolean.valueOf(false);
			}
			uc = new UserCategory();
			uc.setCategoryData(categoryData);
			categoryStore.addCategory(uc);
		}
		return uc;
	}

	public SparseArray<UserCategory> getAllCategories() {
		return categoryStore.getCategoriesById();
	}

	
	/**
	 *  获取正在下载的个数
	 * */
	public int getDownloadingCount() {
		// Only entries that have download info are asked isDownloaging; the extra collection is
		// not counted.
		SparseArray<UserGame> ugs = gameStore.getGamesById();
		int count = 0;
		for(int i=0;i<ugs.size();i++){
			UserGame ug = ugs.valueAt(i);
			if(ug.getDownloadInfo() != null){
				if(ug.isDownloaging()){
					count++;
				}
			}
		}
		return count;
	}
	
}
