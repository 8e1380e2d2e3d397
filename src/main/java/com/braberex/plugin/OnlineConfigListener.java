/*
 * Reacts to Umeng online parameters by deciding whether the unzipped remote data must be
 * refreshed. A stored version of "0.0" triggers loadRemoteConfig directly. Otherwise the version
 * from getRemoteVersion is compared with the stored one, and a difference first deletes the
 * previously unzipped files listed by getDatazipFiles and then reloads. The null-data branch
 * repeats the same check and, when nothing needs updating, calls
 * GameApplication.onConfigUnchanged.
 */
package com.braberex.plugin;

import android.content.Context;

import com.umeng.analytics.UmengOnlineConfigureListener;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

class OnlineConfigListener implements UmengOnlineConfigureListener
{
	final PluginApplication host;

	OnlineConfigListener(PluginApplication plugin)
	{
		this.host = plugin;
	}

	/**
	 * Canonical paths resolve "..", so a listed name like "../x" lands outside base and is
	 * refused. The appended separator keeps a sibling such as "files2" from matching "files", and
	 * any I/O error counts as outside.
	 */
	private static boolean isInside(File base, File file)
	{
		try
		{
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	@Override
	public void onDataReceived(JSONObject data)
	{
		// data 是Json格式的在线参数

		boolean canUpdate = false;
		boolean toDelete = false;
		if(data != null)
		{
			// 从服务器获得参数
			final String localVersion = host.getConfig().getDatazipName();
			// With "0.0" the version comparison is skipped and no old files are deleted before the
			// reload.
			if("0.0".equals(localVersion))
			{
				// 本地无版本号，表示未下载远程配置
				canUpdate = true;
			}
			else
			{
				String version = host.getRemoteVersion(data);

				// A null remote version never triggers an update, so the current files stay in
				// place.
				if(version != null && !localVersion.equals(version) )
				{
					// 比较版本号，不相同则处理
					canUpdate = true;
					toDelete = true;
				}
			}

			if(canUpdate)
			{
				// 移除旧版本
				if(toDelete){
					String fileNames = host.getConfig().getDatazipFiles();
					if(fileNames != null)
					{
						// The stored list is comma separated, so "config.json,a.json" deletes both
						// from getFilesDir. Each failed deletion is ignored on its own.
						String[] filenames = fileNames.split(",");
						for(String filename : filenames)
						{
							try
							{
								File file = new File(host.getFilesDir(), filename);
								if (isInside(host.getFilesDir(), file) && file.exists()) file.delete();
							}
							catch (Exception e)
							{
							}
						}
					}
				}

				// 下载远程文件
				host.loadRemoteConfig(data);
			}
		}
		else
		{
			//未从umeng获取配置时，检测是否需要更新，不需要时交给GameApplication处理
			final String localVersion = host.getConfig().getDatazipName();
			if("0.0".equals(localVersion))
			{
				// 本地无版本号，表示未下载远程配置
				canUpdate = true;
			}
			else
			{
				String version = host.getRemoteVersion(data);

				if(version != null && !localVersion.equals(version) )
				{
					// 比较版本号，不相同则处理
					canUpdate = true;
					toDelete = true;
				}
			}

			if(canUpdate)
			{
				// 移除旧版本
				if(toDelete){
					String fileNames = host.getConfig().getDatazipFiles();
					if(fileNames != null)
					{
						String[] filenames = fileNames.split(",");
						for(String filename : filenames)
						{
							try
							{
								File file = new File(host.getFilesDir(), filename);
								if (isInside(host.getFilesDir(), file) && file.exists()) file.delete();
							}
							catch (Exception e)
							{
							}
						}
					}
				}

				// 下载远程文件
				host.loadRemoteConfig(data);
			}
			else
			{
				// Only the null-data branch reports an unchanged config; the other branch stays
				// silent when versions match.
				final Context ctx = host.getApplicationContext();
				if(ctx instanceof GameApplication)
				{
					GameApplication ga = (GameApplication)ctx;
					ga.onConfigUnchanged();
				}
			}
		}
	}

}
