/*
 * Returns one page of the list as a subList view, which is backed by the input list. Out-of-range
 * page numbers wrap around, and pageSize must be non-zero.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class ListPaginator {
	public static List<MyAnswerBean> paginate(List<MyAnswerBean> list,
			int pageSize, int pageNo) {
		int size = list.size();
		if(size < 1){
			return new ArrayList<MyAnswerBean>();
		} else{
			int totalPages = (size % pageSize > 0) ? (size / pageSize + 1) : (size / pageSize);
			
			// With 23 items and pageSize 10, totalPages is 3. Page 5 wraps to 5 % 3 = 2. Page 6
			// wraps to 0, which the next line turns into 3, giving subList(20, 23).
			pageNo = (pageNo > totalPages) ? (pageNo % totalPages) : pageNo;
			pageNo = (pageNo == 0) ? totalPages : pageNo;
			pageNo = (totalPages == 1) ? 1 : pageNo;
			if (size % pageSize == 0) {
				return list.subList((pageNo - 1) * pageSize, pageNo * pageSize);
			} else{
				if(pageNo == totalPages){
					return list.subList((pageNo - 1) * pageSize, size);
				}else{
					return list.subList((pageNo - 1) * pageSize, pageNo * pageSize);
				}
				
			}
		}
		
	}
}
