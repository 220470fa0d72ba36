/**
 * Holds the menu and option labels in one shared static array, read by the index numbered beside
 * each entry.
 */
public final class MenuLabels {

	public static String[] menuLabels = {
			"开始游戏", // 0
			"设定", // 1
			"帮助", // 2
			"排行榜", // 3
			"关于", // 4
			"退出", // 5

			"继续游戏", // 6
			"帮助", // 7
			"返回主菜单", // 8
			"竞技赛", // 9
			"计时赛", // 10
			"游戏简介", // 11
			"玩法说明", // 12
			"按键信息", // 13

			"竞技模式", // 14
			"计时赛", // 15

			"声音", // 16
			"振动", // 17

			"开", // 18
			"关", // 19
			"是", // 20
			"否", // 21
			"" // 22
	};
}
