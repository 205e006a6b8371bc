/*
 * Prices one cargo on one traffic line. getFreightPrice checks that every needed field is non-null
 * and converts the cargo weight from tonnes to kilograms on the cargo object itself. It then picks
 * one of three strategies by volume and weight, and puts the weight back afterwards. Each strategy
 * fills a FreightVo with a type code, a freight price and a pickup fee from the getPickingPrice
 * helpers. The kilo and piece strategies also add the getPriceByKilo surcharge and lower the price
 * to a tonne price when that is cheaper. Last, a delivery fee is looked up in the line's
 * deliverMap.
 */
package com.valravik.zbzwlapp.utils;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.trafficline.TrafficlineVo;

import java.util.Map;

/**
 * 运费计算工具类
 *
 */

public class FreightPriceTool {
	
	/**
	 * The weight limit is in kilograms, because it is compared after getFreightPrice converts the
	 * weight; max_volumn is in cubic metres.
	 */
	private static int max_weight = 1000;
	private static int max_volumn = 1;
	/**
	 * Block sizes for pickup fees, used as divisors: every started block of 3 cubic metres or of 5
	 * pieces costs one unit price.
	 */
	private static int volumnNorm = 3;
	private static int singleNorm = 5;
	private static double heavyPrice = 60D;
	private static double volumnPrice = 40D;
	private static double singlePrice = 10D;
	private static int thousand = 1000;
	private static int hunFifty = 150;
	
	
	
	
	/**
	 * Takes the weight in tonnes. Up to 1 tonne the fee is a flat 60; above that it is 60 per
	 * tonne rounded up, so 2.3 t gives ceil(138) = 138. A zero weight takes the else branch and
	 * gives 0.
	 */
	public static double getPickingPriceByTonne(double freightWeight){
		double pickupPrice = 0d;
		if(freightWeight > 0 && freightWeight <= 1){
			pickupPrice = heavyPrice;
		}else{
			pickupPrice = Math.ceil(heavyPrice*freightWeight);
		}
		return pickupPrice;
	}
	
	
	
	
	
	/**
	 * 计算公斤提货费
	 * @param freightWeight 货物重量单位:公斤
	 * @return
	 */
	public static Double getPickingPriceByKilo(double freightWeight){
		// Takes the weight in kilograms. Inside the kilo strategy the weight is always 150 to
		// under 1000, so only the 40 and 50 bands are reached from there; other weights go
		// unchanged to the tonne method.
		Double pickupPrice = null;
		if(freightWeight >= 50 && freightWeight < 100){
			pickupPrice = 20D;
		}else if(freightWeight >= 100 && freightWeight < 150){
			pickupPrice = 30D;
		}else if(freightWeight >= 150 && freightWeight < 500){
			pickupPrice = 40D;
		}else if(freightWeight >= 500 && freightWeight < 1000){
			pickupPrice = 50D;
		}else{
			TLog.e("手动报价下单可能会出现如下问题："+"故按照吨重计算方式去计算提货费");
			pickupPrice = getPickingPriceByTonne(freightWeight);
		}
		return pickupPrice;
	}
	
	/**
	 * 计算按照立方计算的提货费
	 * @param linkmanVolumn 体积 不超过3立方 40  超过则按每3立方40计  立方数向上取整  费用向上取整
	 * @return
	 */
	public static Double getPickingPriceByVolumn(double linkmanVolumn){
		// Fee per started block of 3 cubic metres. For example, 7 m³ gives ceil(7/3) = 3 blocks,
		// so 3 × 40 = 120. A volume of 0 takes the else branch and gives 0.
		Double pickupPrice = null;
		if(linkmanVolumn > 0 && linkmanVolumn <= volumnNorm){
			pickupPrice = volumnPrice;
		}else {
			double addup = 0D;
			addup = linkmanVolumn/volumnNorm;
			addup = Math.ceil(addup);
			pickupPrice = Math.ceil(volumnPrice*addup);
		}
		return pickupPrice;
	}
	
	/**
	 * 计算按照件计算的提货费
	 * @param linkmanSingle 件数  不超过5件  10    超过则按每5件10计  件数向上取整  费用向上取整
	 * @return
	 */
	public static Double getPickingPriceBySingle(double linkmanSingle){
		// The cap of 5 is a literal, and singleNorm sets the block size. For example, 12 pieces
		// gives ceil(12/5) = 3 blocks, so 3 × 10 = 30.
		Double pickupPrice = null;
		if(linkmanSingle > 0 && linkmanSingle <= 5){
			pickupPrice = singlePrice;
		}else {
			double addup = 0;
			addup = linkmanSingle/singleNorm;
			addup = Math.ceil(addup);
			pickupPrice = Math.ceil(singlePrice*addup);
		}
		return pickupPrice;
	}
	
	
	
	/**
	 * Returns the extra per-kilogram price that is added to the line's kilo unit price. A null
	 * line price counts as 0. Weights outside 50–300 kg get 0.
	 */
	private static double getPriceByKilo(double freightWeight,TrafficlineVo trafficlineVo){
			if(trafficlineVo != null){
				Double pureHeavyPrice = (trafficlineVo.getPureHeavyPrice() == null?0:trafficlineVo.getPureHeavyPrice());//纯重价
				Double noPureHeavyPrice = (trafficlineVo.getNoPureHeavyPrice() == null?0:trafficlineVo.getNoPureHeavyPrice());//非纯重价
				
				// The branches are tried in order, so the first one wins whenever either price is
				// below 200. For example, pure 250 and non-pure 150 at 120 kg gives 0.2. Prices
				// that match no branch fall through to 0.
				if((pureHeavyPrice >= 0 && pureHeavyPrice < 200)||(noPureHeavyPrice >= 0 && noPureHeavyPrice < 200)){
					if(freightWeight >= 50 && freightWeight < 100){
						return 0.3d;
					} else if(freightWeight >= 100 && freightWeight < 200){
						return 0.2d;
					} else if(freightWeight >= 200 && freightWeight < 300){
						return 0.1d;
					}else{
						TLog.e("符合0~200的价格范围,重量不在50~300之间");
						return 0d;
					}
					
				} else if(pureHeavyPrice >= 200 && noPureHeavyPrice < 400){
					if(freightWeight >= 50 && freightWeight < 100){
						return 0.3d;
					} else if(freightWeight >= 100 && freightWeight < 200){
						return 0.25d;
					} else if(freightWeight >= 200 && freightWeight < 300){
						return 0.2d;
					}else{
						TLog.e("符合200~400的价格范围,重量不在50~300之间");
						return 0d;
					}
				} else if(pureHeavyPrice >= 400 && noPureHeavyPrice >= 400){
					if(freightWeight >= 50 && freightWeight < 100){
						return 0.4d;
					} else if(freightWeight >= 100 && freightWeight < 200){
						return 0.3d;
					} else if(freightWeight >= 200 && freightWeight < 300){
						return 0.2d;
					}else{
						TLog.e("符合400以上的价格范围,重量不在50~300之间");
						return 0d;
					}
				}
			}else{
				TLog.e("trafficlineVo is null;");
			}
			return 0d;
	}
	
	
	
	/**
	 * 按照货物密度策略来匹配运费
	 * @param cargoVo
	 * @param trafficlineVo
	 * @return
	 */
	private static FreightVo getFreightPriceByDensity(CargoVo cargoVo,TrafficlineVo trafficlineVo){
		System.out.println("按照密度计算");
		FreightVo freightVo = null;
		// This repeats the dispatch test from getFreightPrice. When the test fails, null is
		// returned.
		if(cargoVo.getCargoVolume()>=max_volumn||cargoVo.getCargoWeight()>=max_weight){//按照密度策略计算
			double truecargoweight = cargoVo.getCargoWeight()/1000d;
			freightVo = new FreightVo();
			
			// Density is tonnes per cubic metre. Each proportionality is inverted into a
			// threshold: a pure-heavy proportionality of 2.5 gives 0.4, so 2 t in 4 m³ (0.5)
			// counts as pure heavy.
			double density = truecargoweight / (cargoVo.getCargoVolume());
			// The order of the tests matters: pure heavy, then pure light, then heavy, then light.
			// A density that matches none of them reaches the final else.
			if(density >=  (1/(trafficlineVo.getPureHeavyproportionality()))){//纯重
				System.out.println("按照密度计算_纯重");
				freightVo.setFreightTypeCode("05");
				// A price per tonne times the weight in tonnes, rounded up. Heavy classes take the
				// tonne pickup fee, and light classes take the volume pickup fee.
				freightVo.setFreightPrice(Math.ceil((trafficlineVo.getPureHeavyPrice())*truecargoweight));
				freightVo.setPickingupPrice(getPickingPriceByTonne(truecargoweight));
			}else if(density <= (1/trafficlineVo.getPureLightproportionality())){//纯抛
				System.out.println("按照密度计算_存抛");
				freightVo.setFreightTypeCode("06");
				freightVo.setFreightPrice(Math.ceil((cargoVo.getCargoVolume())*(trafficlineVo.getPureLightPrice())));
				freightVo.setPickingupPrice(getPickingPriceByVolumn(cargoVo.getCargoVolume()));
			}else if((density >= (1/trafficlineVo.getNopureHeavyproportionality()))&&(density < (1/trafficlineVo.getPureHeavyproportionality()))){//重货
				System.out.println("按照密度计算_重货");
				freightVo.setFreightTypeCode("01");
				freightVo.setFreightPrice(Math.ceil((trafficlineVo.getNoPureHeavyPrice())*truecargoweight));
				freightVo.setPickingupPrice(getPickingPriceByTonne(truecargoweight));
			}else if((density >= (1/trafficlineVo.getNopureLightproportionality())) && (density < (1/trafficlineVo.getNopureHeavyproportionality()))){//抛货
				System.out.println("按照密度计算_抛货");
				freightVo.setFreightTypeCode("04");
				double tmp = (cargoVo.getCargoVolume())*(trafficlineVo.getNoPureLightPrice());
				freightVo.setFreightPrice(Math.ceil(tmp));
				freightVo.setPickingupPrice(getPickingPriceByVolumn(cargoVo.getCargoVolume()));
			}else{
				TLog.e("按照密度计算_介于抛货和重货之间");
				// Both prices are computed and the higher one is charged. A tie picks "04". For
				// example, heavy 300 and light 320 gives "04" at 320 with the volume pickup fee.
				double heavyPrice = Math.ceil(truecargoweight*(trafficlineVo.getNoPureHeavyPrice()));
				double lightPrice = Math.ceil((cargoVo.getCargoVolume())*(trafficlineVo.getNoPureLightPrice()));
				TLog.e("按照重货计算价格是："+heavyPrice+"按照抛货计算价格是:"+lightPrice);
				String freightTypeCode;
				if(heavyPrice > lightPrice){
					freightTypeCode = "01";
				}else{
					freightTypeCode = "04";
				}
				if(freightTypeCode.equals("01")){
				    freightVo.setPickingupPrice(getPickingPriceByTonne(truecargoweight));
				}else{
				    freightVo.setPickingupPrice(getPickingPriceByVolumn(cargoVo.getCargoVolume()));
				}
				freightVo.setFreightTypeCode(freightTypeCode);
				//取重货价和抛货价中较高的一个
				freightVo.setFreightPrice(heavyPrice>lightPrice?heavyPrice:lightPrice);
			}
		}else{
			TLog.e("按照密度范围进行计算非法使用");
		}
		return freightVo;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 按照公斤价计算运费
	 * @param cargoVo
	 * @param trafficlineVo
	 * @return
	 */
	private static FreightVo getFreightPriceByKilo(CargoVo cargoVo,TrafficlineVo trafficlineVo){
		FreightVo freightVo = null;
		// Used for volume under 1 m³ and weight from 150 kg to under 1000 kg.
		if(cargoVo.getCargoVolume()<max_volumn&&cargoVo.getCargoWeight() < max_weight&&cargoVo.getCargoWeight()>=hunFifty){//按照公斤价计算
			freightVo = new FreightVo();
			freightVo.setFreightTypeCode("02");//公斤计算
			
			freightVo.setPickingupPrice(getPickingPriceByKilo(cargoVo.getCargoWeight()));//计算提货费
			double extraPrice = getPriceByKilo(cargoVo.getCargoWeight(),trafficlineVo);
			TLog.e("公斤价：额外的单价价格"+extraPrice);
			//150公斤到五档区间按中档公斤单价计算
			if(cargoVo.getCargoWeight() >= hunFifty  &&  cargoVo.getCargoWeight() < trafficlineVo.getFiveRange()){
	            freightVo.setFreightPrice(Math.ceil(cargoVo.getCargoWeight()*(trafficlineVo.getMiddlewPrice()+extraPrice)));
            //五档到六档区间按最高档公斤单价计算
			}else if(cargoVo.getCargoWeight() >= trafficlineVo.getFiveRange() &&  cargoVo.getCargoWeight() < trafficlineVo.getSixRange()){
				freightVo.setFreightPrice(Math.ceil(cargoVo.getCargoWeight()*(trafficlineVo.getMaxwPrice()+extraPrice)));
			}else{
				TLog.e("按照公斤价进行计算非法使用(不应该出现此种情况)");
			}
			
			TLog.e(Thread.currentThread().getId()+"公斤价总额==="+freightVo.getFreightPrice());
			//按照公斤价计算完成后计算吨价，两个形成比较，看按哪种算比较划算
			//比较按照公斤价和吨价计算，哪个更加划算
			double tonPrice = Math.ceil((cargoVo.getCargoWeight()*(trafficlineVo.getPureHeavyPrice()))/thousand);
			TLog.e(Thread.currentThread().getId()+"吨价==="+tonPrice);
			if(freightVo.getFreightPrice() > tonPrice){
				freightVo.setFreightPrice(tonPrice);
			}
		}else{
			TLog.e("按照公斤价进行计算非法使用");
		}
		return freightVo;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 按照计件价计算运费
	 * @param cargoVo
	 * @param trafficlineVo
	 * @return
	 */
	private static FreightVo getFreightPriceByPieceprice(CargoVo cargoVo,TrafficlineVo trafficlineVo){
		FreightVo freightVo = null;
		// Used for volume under 1 m³ and weight under 150 kg.
		if(cargoVo.getCargoVolume() < max_volumn && cargoVo.getCargoWeight() < hunFifty){//按照计件计算
			freightVo = new FreightVo();
			freightVo.setFreightTypeCode("03");//计件计算
			
			freightVo.setPickingupPrice(getPickingPriceBySingle(cargoVo.getCargoAmount()));
			//如果是计件则计算单件重量
			double singleWeight = cargoVo.getCargoWeight()/cargoVo.getCargoAmount();
			//计件按单件重量所在区间分四种情况计价，最后一档按公斤价计算
			if(singleWeight >= 0  &&  singleWeight < trafficlineVo.getOneRange()){
				freightVo.setFreightPrice(Math.ceil(trafficlineVo.getZero_twenty() * cargoVo.getCargoAmount()));
			}else if(singleWeight >= trafficlineVo.getOneRange() && singleWeight < trafficlineVo.getTwoRange()){
				freightVo.setFreightPrice(Math.ceil(trafficlineVo.getTwenty_thirty() * cargoVo.getCargoAmount()));
			}else if(singleWeight >= trafficlineVo.getTwoRange() && singleWeight < trafficlineVo.getThreeRange()){
				freightVo.setFreightPrice(Math.ceil(trafficlineVo.getThirty_fifty() * cargoVo.getCargoAmount()));
			}else if(singleWeight >= trafficlineVo.getThreeRange() && singleWeight < hunFifty){
				//此种情况按照中档公斤单价加额外单价计费，再与吨价比较取较划算的
				double extraPrice = getPriceByKilo(cargoVo.getCargoWeight(),trafficlineVo);
				TLog.e("单件价：额外的单价价格"+extraPrice);
				freightVo.setFreightPrice(Math.ceil(cargoVo.getCargoWeight()*(trafficlineVo.getMiddlewPrice()+extraPrice)));
				
				TLog.e(Thread.currentThread().getId()+"非标准公斤价总额==="+freightVo.getFreightPrice());
				//按照公斤价计算完成后计算吨价，两个形成比较，看按哪种算比较划算
				//比较按照公斤价和吨价计算，哪个更加划算
				double tonPrice = Math.ceil((cargoVo.getCargoWeight()*(trafficlineVo.getPureHeavyPrice()))/thousand);
				TLog.e(Thread.currentThread().getId()+"吨价==="+tonPrice);
				if(freightVo.getFreightPrice() > tonPrice){
					freightVo.setFreightPrice(tonPrice);
				}
			}else{
				TLog.e("按照计件进行计算非法使用(不应该出现此种情况)");
			}
		}else{
			TLog.e("按照计件进行计算非法使用");
		}
		return freightVo;
	}
	
	
	
	

	
	
	
	
	/**
	 * @param cargoVo 货源信息，重量以吨为单位，体积以立方为单位
	 * @param trafficlineVo 专线所有对象
	 * @return
	 */
	public static FreightVo getFreightPrice(CargoVo cargoVo,TrafficlineVo trafficlineVo){
		FreightVo freightVo = null;
		try{
			// If trafficlineVo itself is null, the exception thrown here is caught below and null
			// is returned.
			if(cargoVo.getCargoWeight() != null && cargoVo.getCargoAmount() != null && cargoVo.getCargoVolume() != null
					&& trafficlineVo.getOneRange() != null && trafficlineVo.getZero_twenty() != null 
					&& trafficlineVo.getTwoRange() != null && trafficlineVo.getTwenty_thirty() != null 
					&& trafficlineVo.getThreeRange() != null && trafficlineVo.getThirty_fifty() != null 
					&& trafficlineVo.getFiveRange() != null && trafficlineVo.getMiddlewPrice() != null 
					&& trafficlineVo.getSixRange() != null && trafficlineVo.getMaxwPrice() != null
					&& trafficlineVo.getPureHeavyproportionality() != null  && trafficlineVo.getPureHeavyPrice() != null 
					&& trafficlineVo.getNopureHeavyproportionality() != null && trafficlineVo.getNoPureHeavyPrice() != null
					&& trafficlineVo.getPureLightproportionality() != null && trafficlineVo.getPureLightPrice() != null
					&& trafficlineVo.getNopureLightproportionality() != null && trafficlineVo.getNoPureLightPrice() != null && cargoVo.getFinishArea() != null){
				Double originalWeight = cargoVo.getCargoWeight();
				// The weight is changed on the caller's object so that the strategies read
				// kilograms; it is restored after the dispatch.
				cargoVo.setCargoWeight(originalWeight*thousand);
				//按照密度计算
				if(cargoVo.getCargoVolume()>=max_volumn||cargoVo.getCargoWeight()>=max_weight){//按照密度策略计算
					freightVo = getFreightPriceByDensity(cargoVo,trafficlineVo);
				}else if(cargoVo.getCargoVolume()<max_volumn&&cargoVo.getCargoWeight() < max_weight&&cargoVo.getCargoWeight()>=hunFifty){//按照公斤价计算
					freightVo = getFreightPriceByKilo(cargoVo,trafficlineVo);
				}else if(cargoVo.getCargoVolume() < max_volumn && cargoVo.getCargoWeight() <= hunFifty){//按照计件计算
					freightVo = getFreightPriceByPieceprice(cargoVo,trafficlineVo);
				}
				cargoVo.setCargoWeight(originalWeight);
				
				
				
				
				//算完原价后，根据专线和终点区县拿到送货费
				Map<String,Double> deliverMap = trafficlineVo.getDeliverMap();
				// The map key is the line id followed by the finish area. An id/area pair with no
				// entry gets a delivery fee of 0.
				if(deliverMap != null && deliverMap.size() > 0 && !"".equals(cargoVo.getFinishArea())){
				    if(deliverMap.get(trafficlineVo.getId()+cargoVo.getFinishArea()) != null){
				        if(freightVo != null){
				            freightVo.setDistributionPrice(deliverMap.get(trafficlineVo.getId()+cargoVo.getFinishArea()));
				        }
				    }else{
				        freightVo.setDistributionPrice(0d);
				    }
				} else{
					TLog.e("没有区县信息，无法查询送货费");
				}
			}else{
				TLog.e("提交的货源或者专线数据不完整，无法计算运费");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// This is null when data is missing, when no strategy applies, or when an exception occurs
		// before a strategy returns.
		return freightVo;
	}
	

}
